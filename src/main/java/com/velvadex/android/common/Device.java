/*
 * Static helpers report device and network details: a carrier name looked up once and cached, the
 * default locale, lower-cased build strings, a model check, and whether the network country is the
 * US.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velvadex.android.config.BaseApplication;

import java.util.Locale;

public class Device
{
	/**
	 * Filled on the first getCarrier call and kept for the life of the process, so later calls
	 * ignore their context and any carrier change.
	 */
	private static String	carrier;

	public static String getCarrier(Context context)
	{
		if (carrier == null)
		{
			TelephonyManager tephManag = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

			// Set to "unknown" when no telephony service is available.
			carrier = (tephManag == null ? "unknown" : tephManag.getNetworkOperatorName());
		}

		return carrier.toLowerCase(Locale.US);
	}

	public static String getLocale()
	{
		return Locale.getDefault().toString();
	}

	public static String getLocaleName()
	{
		return Locale.getDefault().getDisplayName();
	}

	public static String getManufacturer()
	{
		return Build.MANUFACTURER.toLowerCase(Locale.US);
	}

	public static String getModel()
	{
		return Build.MODEL.toLowerCase(Locale.US);
	}

	/**
	 * True only for these two model names, compared ignoring case.
	 */
	public static boolean shouldUseWifi()
	{
		return Build.MODEL.equalsIgnoreCase("Galaxy Nexus")
			|| Build.MODEL.equalsIgnoreCase("SCH-I500");
	}

	public static boolean inTheUS()
	{
		// unknown network country counts as US
		boolean isInUs = true;
		// Uses the application context from BaseApplication rather than a parameter.
		TelephonyManager tm = (TelephonyManager) BaseApplication.context
			.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
		{
			String countryAbbreviation = tm.getNetworkCountryIso();

			if (countryAbbreviation != null && countryAbbreviation.length() != 0
				&& !countryAbbreviation.equalsIgnoreCase("us"))
			{
				isInUs = false;
			}
		}
		return isInUs;
	}
}
