/*
 * Maps a gender character, 'm' or 'f' in either case, to the localized male or female label from
 * BaseApplication.res.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import javax.inject.Inject;

public class GenderFormat extends BaseFormat
{
    public static final String MALE = "M";
    public static final String FEMALE = "F";

    @Inject
    public GenderFormat()
    {

    }

	public String format(char gender)
	{
		// Any other character leaves this value unchanged, so the method returns an empty string.
		String genderSting = "";
		
		if(gender == 'm' || gender == 'M')
		{
			genderSting = BaseApplication.res.getString(R.string.male);				
		}
		else if(gender == 'f' || gender == 'F')
		{
			genderSting = BaseApplication.res.getString(R.string.female);
		}
		
		return genderSting;
	}
}
