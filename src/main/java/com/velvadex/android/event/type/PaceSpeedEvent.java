/*
 * Carries no data; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the current, average or max speed changed.
 */
public class PaceSpeedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "PaceSpeedEvent";
	}
}
