/*
 * Trims an email address, passing null through.
 */
package com.velvadex.android.activity.format;

import javax.inject.Inject;

/**
 * Cleans up an email address as typed before it is sent to the server.
 */
public class EmailFormat extends BaseFormat
{
	@Inject
	public EmailFormat()
	{
	}

	/**
	 * Drops the spaces around the address; a null address stays null.
	 */
	public String format(String email)
	{
		if (email == null)
		{
			return null;
		}
		// trim removes only leading and trailing whitespace and control characters; spaces inside
		// the address stay.
		return email.trim();
	}
}
