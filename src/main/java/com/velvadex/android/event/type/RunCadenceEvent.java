/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a new running cadence value was recorded.
 */
public class RunCadenceEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RunCadenceEvent";
	}
}
