package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;

import javax.inject.Inject;

/**
 * Format methods for distances.
 * 
 */
public class DistanceFormat extends NumberFormat
{

	@Inject
	public DistanceFormat()
	{
	}

	/**
	 * Shorthand for two decimal places.
	 */
	public String formatLong(double meters, boolean showUnit)
	{
		return formatLong(meters, showUnit, true);
	}
	
	/**
	 * Returns a string like "4.56" or "4.56 mi"
	 * 
	 * @param distance to be formatted
	 * @param showUnit if units should be displayed
	 * @param roundAbsolute true for two decimal places, false for one
	 * @return the formatted string
	 */
	public String formatLong(double distance, boolean showUnit, boolean roundAbsolute)
	{
		String distanceString;
		
		// "%," groups thousands using the default locale: 12345.678 in the chosen unit gives
		// "12,345.68" in an English locale.
		if (roundAbsolute)
		{
			distanceString = String.format("%,.2f", getDistance(distance));
		}
		else
		{
			distanceString = String.format("%,.1f", getDistance(distance));
		}
		
		// decide if imperial or metric, add units
		if (showUnit)
		{
			// The numberUnitLabel pattern takes the number first, then the unit label.
			distanceString = String.format(res.getString(R.string.numberUnitLabel), distanceString, getUnits());
		}

		return distanceString;
	}

	public String formatShort(double meters, boolean showUnit)
	{

		// Converted to miles or km first, so the rollup works on the display unit.
		String distanceString = numberRollup(getDistance(meters));

		if (showUnit)
		{
			distanceString = String.format(res.getString(R.string.numberUnitLabel), distanceString, getUnits());
		}

		return distanceString;
	}

	/**
	 * Format a number of meters in a string like 2.00 (km) or 1.34 (miles)
	 * 
	 * @param meters the distance to format
	 * @return the formatted string
	 */
	public String format(double meters)
	{
		// The unit choice is checked on every call, not kept in this class.
		if (useImperialForDistance())
		{
			return formatMiles(meters);
		}
		else
		{
			return formatKilometers(meters);
		}
	}
	
	/**
	 * Format a long number of meters in a string like 2.00 km or 1.34 mile
	 * 
	 * @param meters the distance to format
	 * @param showUnit if units should be displayed
	 * @return the formatted string
	 */
	public String format(double meters, boolean showUnit)
	{
		String distanceString = format(meters);

		// decide if imperial or metric, add units
		if (showUnit)
		{
			distanceString = String.format(res.getString(R.string.numberUnitLabel), distanceString, getUnits());
		}

		return distanceString;
	}
	
	/**
	 * Format a long number of meters in a string like "2" km or "1" mile
	 *  Rounded to the nearest whole number.
	 * @param meters the distance to format
	 * @return the formatted string
	 */
	public String formatNoDecimal(double meters)
	{
		return formatNoDecimal(meters, false);
	}

	/**
	 * Format a long number of meters in a string like "2" km or "1" mile
	 *  Rounded to the nearest whole number.
	 * @param meters the distance to format
	 * @param showUnit if units should be displayed
	 * @return the formatted string
	 */
	public String formatNoDecimal(double meters, boolean showUnit)
	{
		if (useImperialForDistance())
		{
			return formatMilesNoDecimal(meters, showUnit);
		}
		else
		{
			return formatKilometersNoDecimal(meters, showUnit);
		}
	}

	/**
	 * Converts meters into the same unit getUnits reports, so number and label agree only while
	 * both use the same test.
	 */
	private double getDistance(double distance)
	{
		double returnDistance;
		if (useImperialForDistance())
		{
			returnDistance = Utils.metersToMiles(distance);
		}
		else
		{
			returnDistance = Utils.metersToKM(distance);
		}
		return returnDistance;
	}

	/**
	 * Get the unit label. "mi" or "km"
	 * 
	 * @return the units string
	 */
	public String getUnits()
	{
		String units;

		if (useImperialForDistance())
		{
			units = res.getString(R.string.mile);
		}
		else
		{
			units = res.getString(R.string.km);
		}

		return units;
	}
	
	/**
	 * Get the unit label. "MI" or "KM"
	 * 
	 * @return the units string
	 */
	public String getUnitsUpperCase()
	{
		String units;

		if (useImperialForDistance())
		{
			units = res.getString(R.string.mileUpperCase);
		}
		else
		{
			units = res.getString(R.string.kmUpperCase);
		}

		return units;
	}
	
	public String getUnitsLong()
	{
		String units;

		if (useImperialForDistance())
		{
			units = res.getString(R.string.mileText);
		}
		else
		{
			// The metric long label reuses the short km string.
			units = res.getString(R.string.km); // no difference between km / km text
		}

		return units;
	}

	/**
	 * Convenience method to format meters into miles with two decimal places
	 * 
	 * @param meters the distance to convert
	 * @return the distance in miles in the form of a formatted string
	 */
	protected String formatMiles(double meters)
	{
		String milesString;
		try
		{
			double miles = Utils.metersToMiles(meters);
			// No thousands separator here, unlike formatLong.
			milesString = String.format("%.2f", miles);
		}
		catch (Exception e)
		{
			// Any failure is logged and shown as zero instead of being thrown.
			MmfLogger.error("", e);
			// Width 2 and precision 2 on zero give "0.00".
			milesString = String.format("%02.02f", 0f);
		}

		return milesString;
	}

	/**
	 * Convenience method to format meters into kilometers with two decimal places.
	 * 
	 * @param meters the distance to convert
	 * @return the distance in kilometers in the form of a formatted string
	 */
	protected String formatKilometers(double meters)
	{
		String kilometersString;
		try
		{
			Double kilometers = (double) Utils.metersToKilometers((float) meters);
			kilometersString = String.format("%.2f", kilometers);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			kilometersString = String.format("%1.02f", 0f);
		}

		return kilometersString;
	}
	
	protected String formatMilesNoDecimal(double meters, boolean showLabel)
	{
		String milesString;
		try
		{
			double miles = Utils.metersToMiles(meters);
			// %.0f rounds half up: a converted 2.5 gives "3", and 2.49 gives "2".
			milesString = String.format("%.0f", miles);
			if(showLabel)
			{
				// The label is added inside the try, so the fallback "0" carries no unit.
				milesString =  String.format(res.getString(R.string.numberUnitLabel), milesString, getUnits());
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			milesString = String.format("%.0f", 0f);
		}

		return milesString;
	}
	
	protected String formatKilometersNoDecimal(double meters, boolean showLabel)
	{
		String kilometersString;
		try
		{
			double kilometers = Utils.metersToKilometers((float) meters);
			kilometersString = String.format("%.0f", kilometers);
			
			if(showLabel)
			{
				kilometersString =  String.format(res.getString(R.string.numberUnitLabel), kilometersString, getUnits());
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			kilometersString = String.format("%.0f", 0f);
		}

		return kilometersString;
	}
	
	/**
	 * helper to get the distance with units, toggle for new line version 
	 * @param newLine true for the new line version
	 * @return the distance label with units
	 */
	public String getLabelWithUnits(boolean newLine)
	{
		if(newLine)
		{
			// Both resources take the unit label as their only argument.
			return String.format(res.getString(R.string.distance_with_units_new_line), this.getUnits());
		}
		else
		{
			return String.format(res.getString(R.string.distance_with_units), this.getUnits());
		}
	}
}
