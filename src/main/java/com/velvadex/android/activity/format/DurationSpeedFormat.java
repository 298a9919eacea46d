package com.velvadex.android.activity.format;

import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Formatting methods for duration and speed.
 * 
 */
public class DurationSpeedFormat extends BaseFormat
{

	@Inject
	DurationFormat duration;
	@Inject
	PaceSpeedFormat speed;

	/**
	 * Format a string in the form "XX:XX:XX, 23:00 /mi"
	 * 
	 * @param duration the activity duration in seconds
	 * @param speed the speed, in seconds per meter
	 * @return the formatted string
	 */
	public String format(int duration, double speed, ActivityType activityType)
	{
		// The int duration widens to the long that formatShort takes; hours wrap at 24, so 90000 s
		// shows hours as 1.
		return String.format("%s, %s", this.duration.formatShort(duration), this.speed.format(speed, activityType));
	}
}
