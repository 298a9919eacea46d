/*
 * Formats counts either in full with grouping separators or rolled up into thousands or millions
 * with a localized suffix. formatShort always keeps one decimal for values under a thousand.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public class NumberFormat extends BaseFormat
{

    @Inject
    public NumberFormat()
    {
    }

    public String formatLong(long number)
	{
		return String.format("%1$,d", number);
	}
	
	public String formatShort(long number)
	{
		return numberRollup(number);
	}
	
	protected String numberRollup(double number)
	{
		return numberRollup(number, true);
	}
	
	protected String numberRollup(double number, boolean withdecimal)
	{
		String formattedNumber;

		// Negative values never reach either rollup branch, so -5000 falls through to the plain
		// format and prints as -5,000.0.
		if(number >= 1000000) //one million
		{
			double millions = number / 1000000.0;

			DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();

			// The suffix is quoted so that it is a literal; 2,340,000 becomes 2.34 and prints as
			// 2.3 followed by the suffix, and #.# drops a zero fraction.
			String decimalPattern = "#.#'"+res.getString(R.string.millionsRollup)+"'";

			// For Locale.JAPAN, the suffix's first character replaces the decimal separator and
			// the pattern drops the suffix, so whole values such as 2,000,000 show no suffix at
			// all.
			if(res.getConfiguration().locale.equals(Locale.JAPAN))
			{
				decimalFormatSymbols.setDecimalSeparator(res.getString(R.string.millionsRollup).charAt(0));
				decimalPattern = "#.#";
			}

			DecimalFormat df = new DecimalFormat(decimalPattern, decimalFormatSymbols);
			formattedNumber = df.format(millions);
		}
		else if(number >= 1000.0) //one thousand
		{
			DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();

			String decimalPattern = "#.#'"+res.getString(R.string.thousandsRollup)+"'";
			if(res.getConfiguration().locale.equals(Locale.JAPAN))
			{
				decimalFormatSymbols.setDecimalSeparator(res.getString(R.string.thousandsRollup).charAt(0));
				decimalPattern = "#.#";
			}

			DecimalFormat df = new DecimalFormat(decimalPattern, decimalFormatSymbols);

			formattedNumber = df.format(number / 1000.0);
		}
		else
		{
			formattedNumber = withdecimal ? String.format("%1$,.1f", number) : String.format("%1$,d", (int)number);
		}

		return formattedNumber;
	}
}
