/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recording stopped and the workout was built.
 */
public class RecordStoppedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RecordStoppedEvent";
	}
}
