/*
 * Formats a calendar day with a caller's pattern, and a workout start in the device's date and
 * time formats.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.common.DateTime;
import com.ua.zenvenix.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats dates and times for display.
 */
public class DateTimeFormat extends BaseFormat
{
	@Inject
	public DateTimeFormat()
	{
	}

	/**
	 * Formats a calendar day with the given pattern, e.g. "MMMM d" gives "March 5".
	 */
	public String formatSimpleDate(LocalDate localDate, String pattern)
	{
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the time fields that getInstance set to now, so the result is midnight of
		// that day and not the current time on that day.
		calendar.clear();
		// LocalDate months are 0-based, as in Calendar.
		calendar.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
		// The default locale supplies month and day names for the pattern.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
	}

	/**
	 * The date and time a workout started, in the device's date and time formats.
	 */
	public String formatWorkoutDate(Date startTime)
	{
		return new DateTime(startTime).getLocaleDateTime(applicationContext);
	}
}
