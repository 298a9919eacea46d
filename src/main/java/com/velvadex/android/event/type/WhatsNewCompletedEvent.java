/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user went through the what's new screens.
 */
public class WhatsNewCompletedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "WhatsNewCompletedEvent";
	}
}
