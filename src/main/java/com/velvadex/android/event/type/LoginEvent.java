/*
 * Carries no value; the event type alone is the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a user signed in or finished signing up.
 */
public class LoginEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "LoginEvent";
	}
}
