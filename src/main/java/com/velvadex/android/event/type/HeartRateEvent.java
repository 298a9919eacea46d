/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a new heart rate value was recorded.
 */
public class HeartRateEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "HeartRateEvent";
	}
}
