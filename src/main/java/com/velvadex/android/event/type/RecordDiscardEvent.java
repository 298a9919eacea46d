/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user discarded the recorded workout.
 */
public class RecordDiscardEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RecordDiscardEvent";
	}
}
