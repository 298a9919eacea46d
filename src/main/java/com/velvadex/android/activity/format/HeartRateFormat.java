/*
 * Formats a heart rate as the number, a space and the lowercased beats-per-minute label, so 72
 * becomes "72 " followed by that label.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import javax.inject.Inject;

public class HeartRateFormat extends BaseFormat
{

    @Inject
    public HeartRateFormat()
    {

    }

	public String format(int heartRate)
   {
	   return String.format("%1$d %2$s", heartRate, BaseApplication.res.getString(R.string.beatsPerMinute).toLowerCase());
   }
}
