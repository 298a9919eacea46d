/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the map finished loading and can be used.
 */
public class MapReadyEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "MapReadyEvent";
	}
}
