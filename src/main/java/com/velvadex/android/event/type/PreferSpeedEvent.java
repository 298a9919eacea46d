/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user switched between pace and speed display.
 */
public class PreferSpeedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "PreferSpeedEvent";
	}
}
