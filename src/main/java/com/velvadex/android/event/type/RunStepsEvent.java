/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the step count changed.
 */
public class RunStepsEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RunStepsEvent";
	}
}
