/*
 * Data-free event, so subscribers react to its type alone.
 */
package com.velvadex.android.event.type;

public class UserCreateEvent {
	public UserCreateEvent() {
		// Do nothing
	}
}
