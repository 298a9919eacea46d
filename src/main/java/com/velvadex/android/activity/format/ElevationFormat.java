/*
 * Turns elevations given in meters into display text, in feet or meters depending on
 * useImperialForDistance() and with unit labels read from the inherited res resources. The
 * deprecated format methods and formatSafe print whole numbers, while formatWithDecimalNoUnits
 * keeps one decimal and leaves the caller to append getUnits().
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

import javax.inject.Inject;

public class ElevationFormat extends BaseFormat
{
    @Inject
    public ElevationFormat()
    {

    }

    /**
     * This should not be used.
     * Please use {@link #formatWithDecimalNoUnits(double)} and append units
     */
	@Deprecated
	public String format(double elevationMeters)
	{
		String units;
		if(useImperialForDistance())
		{
			units = res.getString(R.string.feet);
		}
		else
		{
			units = res.getString(R.string.meter);
		}

	    // Imperial values are truncated by the int cast, but metric values are rounded first, so
	    // 100.6 m prints as 101 while a conversion yielding 330.9 ft prints as 330.
	    return String.format("%1$d", 
	    		useImperialForDistance() ? (int)Utils.metersToFt(elevationMeters) : (int)Math.round(elevationMeters)) + units;
	}

    public String formatWithDecimalNoUnits(double elevationMeters)
    {
        // String.format without a Locale uses the default one, so 12.34 may print as 12.3 or 12,3.
        return String.format("%1$.1f",
                useImperialForDistance() ? Utils.metersToFt(elevationMeters) : elevationMeters);
    }


    /**
     * This should not be used.
     * Please use {@link #formatWithDecimalNoUnits(double)} and append units
     */
	@Deprecated
	public String format(double elevationMeters, boolean units)
	{
	    return units ? String.format("%1$d", 
	    		useImperialForDistance() ? (int)Utils.metersToFt(elevationMeters) : (int)Math.round(elevationMeters)) + getUnits() :
	    String.format("%1$d", 
	    		useImperialForDistance() ? (int)Utils.metersToFt(elevationMeters) : (int)Math.round(elevationMeters));
	}

	public String formatSafe(Double elevationMeters, boolean units)
	{
		String value;

		// A null elevation shows the en dash resource, and the unit is still appended after it
		// when units is true.
		if(elevationMeters == null)
		{
			value = res.getString(R.string.enDash);
		}
		else
		{
			value = String.format("%1$d",
					useImperialForDistance() ? (int)Utils.metersToFt(elevationMeters) : (int)Math.round(elevationMeters));
		}

		if(units)
		{
			value += getUnits();
		}

		return value;
	}

	public String getUnits()
	{
		if(useImperialForDistance())
		{
			return res.getString(R.string.feet);
		}
		else
		{
			return res.getString(R.string.meter);
		}
	}

	public String getLabelWithUnit()
	{
		return res.getString(R.string.elevationGainWithUnit, getUnits());
	}
}
