/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recorded distance changed.
 */
public class DistanceEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "DistanceEvent";
	}
}
