package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import javax.inject.Inject;

public class PowerFormat extends BaseFormat
{
    @Inject
    public PowerFormat()
    {
    }

    /**
     * Takes in a power in watts and formats it as a x.x watts string.
     */
    public String format(double power)
    {
        // One decimal followed by the lowercased watts label. For example, 212.34 gives 212.3 and
        // then that label.
        return String.format("%1$.1f %2$s", power, BaseApplication.res.getString(R.string.watts).toLowerCase());
    }
}
