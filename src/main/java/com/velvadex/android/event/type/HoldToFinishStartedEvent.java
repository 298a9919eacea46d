/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user starts holding the finish button.
 */
public class HoldToFinishStartedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "HoldToFinishStartedEvent";
	}
}
