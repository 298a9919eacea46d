/*
 * Converts joules to calories with Convert, rounds the result, then formats it either grouped in
 * full or rolled up through the NumberFormat base, optionally adding a lowercased unit label.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

/**
 * Formats energy, which the server and the recorder keep in joules, as kilocalories ("calories"
 * on screen).
 */
public class CaloriesFormat extends NumberFormat
{
	@Inject
	public CaloriesFormat()
	{
	}

	/**
	 * @param joules the energy in joules
	 * @param longFormat true for the whole number with grouping ("1,234"), false for the short
	 *                   rolled-up form ("1.2k")
	 * @param showUnit if the calories label should follow the number
	 * @return the formatted string
	 */
	public String formatFromJoules(long joules, boolean longFormat, boolean showUnit)
	{
		// Rounding to a whole number first means both formatting paths receive an integer count.
		long calories = Math.round(Convert.joulesToCalories(joules));

		String caloriesString = longFormat ? formatLong(calories) : numberRollup(calories, false);

		if (showUnit)
		{
			caloriesString = String.format(res.getString(R.string.numberUnitLabel), caloriesString, getUnits());
		}

		return caloriesString;
	}

	public String getUnits()
	{
		// toLowerCase with no argument uses the default locale.
		return res.getString(R.string.calories).toLowerCase();
	}
}
