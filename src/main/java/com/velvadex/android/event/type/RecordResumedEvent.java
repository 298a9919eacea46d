/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recording was resumed.
 */
public class RecordResumedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RecordResumedEvent";
	}
}
