/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recorded duration changed.
 */
public class DurationEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "DurationEvent";
	}
}
