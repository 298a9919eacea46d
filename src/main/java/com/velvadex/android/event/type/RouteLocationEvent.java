/*
 * Event that carries two Location objects, the previous and the current one, stored as passed and
 * read through getters.
 */
package com.velvadex.android.event.type;

import android.location.Location;

public class RouteLocationEvent extends AbstractEvent {
	
	private Location previousLocation;
	private Location currentLocation;
	
	/**
	 * Neither argument is checked, so a null previous location passes through unchanged.
	 */
	public RouteLocationEvent(Location previousLocation, Location currentLocation) {
		this.previousLocation = previousLocation;
		this.currentLocation = currentLocation;
	}

	@Override
	public String getEventName() {
		return "RouteLocationEvent";
	}

	public Location getPreviousLocation() {
		return previousLocation;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}
}
