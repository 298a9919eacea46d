package com.velvadex.android.activity.format;

import javax.inject.Inject;

public class StepsFormat extends BaseFormat
{
    @Inject
    public StepsFormat()
    {

    }

    /**
     * Take in steps and format them as a string.
     */
    public String format(int steps)
    {
        // Uses the default locale, so the digits follow the device's number formatting.
        return String.format("%1$d", steps);
    }
}
