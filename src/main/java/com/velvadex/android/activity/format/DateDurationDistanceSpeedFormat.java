/*
 * Joins the outputs of the injected date, duration, distance and pace or speed formatters into one
 * comma-separated line. The longer overload builds on the shorter one, so both lines always share
 * the same first three parts.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.common.DateTime;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.Date;

import javax.inject.Inject;

/**
 * Formatting methods for a workout summary line: date, duration, distance and pace or speed.
 */
public class DateDurationDistanceSpeedFormat extends BaseFormat
{
	@Inject
	DurationFormat duration;
	@Inject
	DistanceFormat distance;
	@Inject
	PaceSpeedFormat speed;

	@Inject
	public DateDurationDistanceSpeedFormat()
	{
	}

	/**
	 * Format a string in the form "3/5/2019, 00:45:10, 4.56 mi"
	 *
	 * @param date the start of the workout
	 * @param duration the activity duration in seconds
	 * @param distance the distance in meters
	 * @return the formatted string
	 */
	public String format(Date date, int duration, double distance)
	{
		// The parameters shadow the fields, so "this." reaches the injected formatters while the
		// plain names are the values; the date is formatted with the device's locale settings
		// through applicationContext.
		return String.format("%s, %s, %s", new DateTime(date).getLocaleDisplayDate(applicationContext),
				this.duration.formatShort(duration), this.distance.format(distance, true));
	}

	/**
	 * Format a string in the form "3/5/2019, 00:45:10, 4.56 mi, 09:52 /mi"
	 *
	 * @param speed the pace, in seconds per meter
	 * @param activityType decides between pace and speed
	 */
	public String format(Date date, int duration, double distance, double speed, ActivityType activityType)
	{
		// Appends the fourth part, chosen by the activity type, to the three-part line.
		return String.format("%s, %s", format(date, duration, distance), this.speed.format(speed, activityType));
	}
}
