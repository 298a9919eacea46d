/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a new bike power value was recorded.
 */
public class BikePowerEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "BikePowerEvent";
	}
}
