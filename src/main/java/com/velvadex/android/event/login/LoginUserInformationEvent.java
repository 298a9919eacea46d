/*
 * Immutable holder of one email string set in the constructor; no check is made on it here.
 */
package com.velvadex.android.event.login;

/**
 * Carries the email the user typed in one sign-in or sign-up screen to the sign-in screen, so it
 * does not have to be typed again.
 */
public class LoginUserInformationEvent {
	private final String email;

	public LoginUserInformationEvent(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
