/*
 * Formats workout counts through NumberFormat's long formatter.
 */
package com.velvadex.android.activity.format;

import javax.inject.Inject;

/**
 * Formats counts of workouts.
 */
public class WorkoutFormat extends NumberFormat
{
	@Inject
	public WorkoutFormat()
	{
	}

	/**
	 * A whole count of workouts grouped by the default locale, e.g. "1,234".
	 */
	public String formatLong(int workouts)
	{
		// The cast selects the inherited long overload; without it this call would recurse into
		// itself.
		return formatLong((long) workouts);
	}
}
