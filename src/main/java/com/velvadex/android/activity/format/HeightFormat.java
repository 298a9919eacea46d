/*
 * Formats a height given in meters, as feet and inches when useImperialForDistance() is true and
 * otherwise as meters with two decimals, optionally followed by a unit label.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class HeightFormat extends BaseFormat
{

    @Inject
    public HeightFormat()
    {

    }

	public String format(double heightMetresAsDouble, boolean units)
   {
	   return units ? String.format("%1$s %2$s", getHeight(heightMetresAsDouble), getUnits()) :
	                        String.format("%1$s %2$s", getHeight(heightMetresAsDouble), res.getString(R.string.emptyString));
   }
	
	public String getHeight(double heightMetresAsDouble)
	{
		String heightString;
		if(useImperialForDistance())
		{			
			long heightInInches = Math.round(Convert.meterToInch(heightMetresAsDouble));
			// The rounded total of inches is split into whole feet and a remainder, so 70 inches
			// gives 5' 10".
			long feet = heightInInches / 12;
			long inches = heightInInches % 12;
			heightString = String.format("%1$d' %2$d\"", feet, inches);	
		}
		else
		{
			heightString = String.format("%1$,.2f", heightMetresAsDouble);
		}
		return heightString;
	}
	
	public String getUnits()
	{
		String units;
		
		if(useImperialForDistance())
			units = res.getString(R.string.feet);
		else
			units = res.getString(R.string.meter);
		
		return units;
	}
}
