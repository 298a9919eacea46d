package com.velvadex.android.activity.format;

import javax.inject.Inject;

public class RepetitionsFormat extends BaseFormat
{
    @Inject
    public RepetitionsFormat()
    {
    }

    /**
     * Take in repetitions and format it as a string.
     */
    public String format(int repetitions)
    {
        // Uses the default locale, so the digits follow the device's number formatting.
        return String.format("%1$d", repetitions);
    }
}
