/*
 * Formats an amount with the default locale's currency formatter.
 */
package com.velvadex.android.activity.format;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats prices in the currency of the default locale.
 */
public class CurrencyFormat extends BaseFormat
{
	@Inject
	public CurrencyFormat()
	{
	}

	/**
	 * @param amount the price
	 * @return the price with the currency symbol, e.g. "$89.99" in a US locale
	 */
	public String format(double amount)
	{
		// A new formatter per call reads the default locale each time; it also rounds to that
		// currency's usual number of decimal places.
		return java.text.NumberFormat.getCurrencyInstance(Locale.getDefault()).format(amount);
	}
}
