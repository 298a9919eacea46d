/*
 * Immutable event holding the tapped latitude and longitude as doubles, in the order the
 * constructor takes them.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user taps the map, with the tapped position.
 */
public class MapClickEvent extends AbstractEvent {
	private final double lat;
	private final double lng;

	public MapClickEvent(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}


	@Override
	public String getEventName() {
		return "MapClickEvent";
	}
}
