/*
 * Builds a display name from first and last names using the nameFormat resource, shortening the
 * last name to its first letter unless fullLastName is true.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import javax.inject.Inject;

public class NameFormat extends BaseFormat 
{

    @Inject
    protected NameFormat()
    {

    }

	public String format(String firstName, String lastName)
	{
		return format(firstName, lastName, false);
	}

	public String format(String firstName, String lastName, boolean fullLastName)
	{

		// Build Name
		String fullName;
		// A null or empty first name returns an empty string even when a last name is given, and a
		// missing last name returns the first name alone.
		if (firstName != null && !firstName.isEmpty())
		{
			if(lastName != null && !lastName.isEmpty())
			{
				if(fullLastName)
				{
					fullName = String.format(res.getString(R.string.nameFormat), firstName, lastName);
				}
				else
				{
					fullName = String.format(res.getString(R.string.nameFormat), firstName, lastName.charAt(0));
				}

			}
			else
			{
				fullName = firstName;
			}
		} 
		else
		{
			fullName = "";
		}
		
		return fullName;
	}
}
