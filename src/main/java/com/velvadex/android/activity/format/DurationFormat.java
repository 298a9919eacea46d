package com.velvadex.android.activity.format;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Format methods for durations.
 * 
 */
public class DurationFormat extends BaseFormat
{
	@Inject
	public DurationFormat()
	{
	}

	/**
	 * Format a duration in seconds to "xx:xx:xx"
	 * 
	 * @param duration the time in seconds to format
	 * @return the formatted string
	 */
	public String format(int duration)
	{
		String result;
		try
		{
			// Input is seconds. Hours wrap at 24 and days are dropped: 90061 s shows hours 1,
			// minutes 01, seconds 01. Java's % keeps the sign, so -61 gives -1 minute and -1
			// second.
			int seconds = duration % 60;
			int minutes = (duration / 60) % 60;
			int hours = (duration / 3600) % 24;

			String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
			String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
			String hoursString = String.format(Locale.getDefault(), "%01d", hours);

			result = String.format(res.getString(R.string.timeDisplay), hoursString, minutesString, secondsString);
		}
		catch (Exception e)
		{
			// Any failure is logged and replaced by the zero-time string.
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTime);
		}

		return result;
	}
	

	/**
	 * Same as format, but hours do not wrap: 90061 s gives hours 25.
	 */
	public String formatWithnotDay(int duration)
	{
		String result;
		try
		{
			int seconds = duration % 60;
			int minutes = (duration / 60) % 60;
			int hours = (duration / 3600);

			String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
			String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
			String hoursString = String.format(Locale.getDefault(), "%01d", hours);

			result = String.format(res.getString(R.string.timeDisplay), hoursString, minutesString, secondsString);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTime);
		}

		return result;
	}

	/**
	 * Format a duration in seconds to "xx:xx"
	 * 
	 * @param duration the time in seconds to format
	 * @param isRollHours whether to roll over the hours past 1 day or not
	 * @return the formatted string
	 */
	public String formatHourMinute(int duration, boolean isRollHours)
	{
		String result;
		try
		{
			int minutes = (duration / 60) % 60;

			int hours;

			// 90000 s gives hours 1 when true and 25 when false.
			if (isRollHours)
			{
				hours = (duration / 3600) % 24;
			}
			else
			{
				hours = (duration / 3600);
			}

			String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
			String hoursString = String.format(Locale.getDefault(), "%01d", hours);

			result = String.format(res.getString(R.string.timeDisplayShort), hoursString, minutesString);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTime);
		}

		return result;
	}

	/**
	 * Format a duration in seconds to "xx d xx h xx min xx sec"
	 * 
	 * @param duration the time in seconds to format
	 * @return the formatted string
	 */
	public String formatText(int duration)
	{
		String result;
		try
		{
			int seconds = duration % 60;
			int minutes = (duration / 60) % 60;
			int hours = (duration / 3600) % 24;
			// Whole 86400-second blocks become days and hours are the remainder: 90061 s gives 1
			// day, 1 hr, 01 min, 01 sec.
			int days = duration / (3600 * 24);

			// The day part is left out entirely under one day.
			if (days < 1)
			{
				result = String.format(res.getString(R.string.timeTextDisplayHMS),

				String.format(Locale.getDefault(), "%d", hours),

				res.getString(R.string.hr),

				String.format(Locale.getDefault(), "%02d", minutes),

				res.getString(R.string.min),

				String.format(Locale.getDefault(), "%02d", seconds),

				res.getString(R.string.sec));
			}
			else
			{
				result = String.format(res.getString(R.string.timeTextDisplay),

				String.format(Locale.getDefault(), "%d", days),

				res.getString(R.string.day),

				String.format(Locale.getDefault(), "%d", hours),

				res.getString(R.string.hr),

				String.format(Locale.getDefault(), "%02d", minutes),

				res.getString(R.string.min),

				String.format(Locale.getDefault(), "%02d", seconds),

				res.getString(R.string.sec));
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTimeText);
		}

		return result;
	}

	/**
	 * Format a duration in seconds to "xx h : xx min : xx sec" or "xx min : xx sec" or "xx sec"
	 * 
	 * @param duration the time in seconds to format
	 * @return the formatted string
	 */
	public String formatTextShort(int duration)
	{
		String result;
		try
		{
			int seconds = duration % 60;
			int minutes = (duration / 60) % 60;
			int hours = (duration / 3600) % 24;

			// Hours wrap at 24 here too, so exactly 86400 s takes this branch and shows only
			// seconds.
			if (hours == 0 && minutes == 0)
			{
				// show only seconds
				result = String.format(
				/* xx sec */res.getString(R.string.timeDisplaySeconds),

				String.format("%02d" + res.getString(R.string.sec).substring(0, 1), seconds));
			}
			else if (hours == 0)
			{
				// show min and sec
				result = String.format(
				/* xx min: xx sec */res.getString(R.string.timeDisplayShort),

				String.format("%02d" + res.getString(R.string.min).substring(0, 1), minutes),

				String.format("%02d" + res.getString(R.string.sec).substring(0, 1), seconds));
			}
			else
			{
				// show hours, min and sec
				result = String.format(
				/* xx h : xx min : xx sec */res.getString(R.string.timeDisplay),

				String.format("%d" + res.getString(R.string.hr).substring(0, 1), hours),

				String.format("%02d" + res.getString(R.string.min).substring(0, 1), minutes),

				String.format("%02d" + res.getString(R.string.sec).substring(0, 1), seconds));
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTimeText);
		}

		return result;
	}

	/**
	 * Format a duration in seconds to "0:00:00" for short durations for workout
	 * 
	 * @param duration the time in seconds to format
	 * @return the formatted string
	 */
	public String formatShort(long duration)
	{
		String result;
		try
		{
			// Each part is cast to int after the modulo, so it fits; hours still wrap at 24.
			int seconds = (int) (duration % 60);
			int minutes = (int) ((duration / 60) % 60);
			int hours = (int) ((duration / 3600) % 24);

			// Under one hour the two-part layout uses unpadded minutes: 125 s gives minutes "2"
			// and seconds "05".
			if (hours > 0)
			{
				// show xx:xx:xx

				String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
				String minutesString = String.format(Locale.getDefault(), "%02d", minutes);
				String hoursString = String.format(Locale.getDefault(), "%01d", hours);

				result = String.format(res.getString(R.string.timeDisplay), hoursString, minutesString, secondsString);
			}
			else
			{
				// show xx:xx

				String secondsString = String.format(Locale.getDefault(), "%02d", seconds);
				String minutesString = String.format(Locale.getDefault(), "%01d", minutes);

				result = String.format(res.getString(R.string.timeDisplayShort), minutesString, secondsString);
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTime);
		}

		return result;
	}

	/**
	 * Format a duration in seconds to hours with labels
	 * 
	 * @param duration the time in seconds to be formatted
	 * @param showUnit if units should be displayed
	 * @return the formatted string
	 */
	public String formatHours(int duration, boolean showUnit)
	{
		// Float division keeps the fraction: 5400 s gives 1.5.
		double hours = (float) duration / 3600;

		if (showUnit)
		{
			// The unit is upper-cased using the default locale.
			return String.format(Locale.getDefault(), "%.1f %s", hours, res.getString(R.string.strHours).toUpperCase());
		}
		else
		{
			return String.format(Locale.getDefault(), "%.1f", hours);
		}
	}
	
	/**
	 * Format a duration in seconds to "xx h : xx min" or "xx min"
	 * 
	 * @param duration the time in seconds to format
	 * @return the formatted string
	 */
	public String formatShortMinutes(int duration)
	{
		String result;
		try
		{
			int minutes = (duration / 60) % 60;
			int hours = (duration / 3600) % 24;

			if (hours > 0)
			{
				// show hours and min
				result = String.format("%1$s:%2$s", String.format(Locale.getDefault(), "%2d", hours), String.format(Locale.getDefault(), "%02d", minutes));
			}
			else
			{
					// show min only
				result = String.format("%1$s", String.format(Locale.getDefault(), "%2d", minutes));
			}
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = res.getString(R.string.zeroTime);
		}

		return result;
	}
	
	
	public String formatDayHourMin(long duration)
	{
		String result;
		try
		{
			// Input is seconds and leftover seconds are dropped. The timeDisplay slots get days,
			// hours and minutes: 90060 s gives "1", "01", "01".
			long min = (duration / 60) % 60;
			long hour = (duration / 60 / 60) % 24;
			long day = (duration / 60 / 60) / 24;

			String minutesString = String.format(Locale.getDefault(), "%02d", min);
			String hoursString = String.format(Locale.getDefault(), "%02d", hour);
			String daysString = String.format(Locale.getDefault(), "%d", day);

			result = String.format(res.getString(R.string.timeDisplay), daysString, hoursString, minutesString);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
		}

		return result;
	}
	
	/**
	 * Input is milliseconds, not seconds, and hours never wrap: 5,400,000 ms gives "01:30".
	 */
	public String formatHourMin(long milliseconds)
	{
		String result;
		try
		{
			long min = (milliseconds / 1000 / 60) % 60;
			long hour = (milliseconds / 1000 / 60 / 60);

			result = String.format(Locale.getDefault(), "%02d:%02d", hour, min);
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
		}

		return result;
	}
	
	/**
	 * Labels come from the given context, which the fallback also uses.
	 */
	public String formatHourMinWithUnits(long milliseconds , Context context)
	{
		String result;
		
		try
		{
			long min = (milliseconds / 1000 / 60) % 60;
			long hour = (milliseconds / 1000 / 60 / 60);

			result = String.format(Locale.getDefault(), "%02d%s:%02d%s", hour, context.getString(R.string.hourAbbreviation), min,  context.getString(R.string.minuteAbbreviation));
		}
		catch (Exception e)
		{
			MmfLogger.error("", e);
			result = String.format(Locale.getDefault(), "%02d%s:%02d%s", 0, context.getString(R.string.hourAbbreviation), 0,  context.getString(R.string.minuteAbbreviation));
		}

		return result;
	}
}
