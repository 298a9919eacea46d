/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when preparing a recording took too long.
 */
public class RecordManagerPrepareTimeoutEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "RecordManagerPrepareTimeoutEvent";
	}
}
