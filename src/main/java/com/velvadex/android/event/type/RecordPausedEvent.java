/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recording was paused.
 */
public class RecordPausedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RecordPausedEvent";
	}
}
