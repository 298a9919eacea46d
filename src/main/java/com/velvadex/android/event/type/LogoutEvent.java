package com.velvadex.android.event.type;

/**
 * Creates a logout event that tells downstream & upstream classes to logout
 * 
 */
public class LogoutEvent {
	/**
	 * Carries no data; subscribers react to the type alone.
	 */
	public LogoutEvent() {
		// Do nothing
	}
}
