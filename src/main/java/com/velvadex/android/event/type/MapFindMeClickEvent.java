/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user taps the map's find-me button.
 */
public class MapFindMeClickEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "MapFindMeClickEvent";
	}
}
