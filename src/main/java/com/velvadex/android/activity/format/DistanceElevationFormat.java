package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Formatting methods for distance and elevation.
 * 
 */
public class DistanceElevationFormat extends BaseFormat
{

	@Inject
	DistanceFormat distance;
	/**
	 * Built directly rather than injected, so the inject adapter never sets it.
	 */
	private ElevationFormat elevation = new ElevationFormat();

	/**
	 * Format a string in the form "x.xx miles, xxx feet"
	 * 
	 * @param elevation in meters
	 * @param distance in meters
	 * @return the formatted string
	 */
	public String format(double elevation, double distance)
	{
		StringBuilder answer = new StringBuilder();

		answer.append(this.distance.formatLong(distance, false));

		// Rounded to whole units, so an elevation below 0.5, or a negative one, adds nothing to
		// the text.
		if (Math.round(elevation) > 0)
		{
			answer.append(", ");
			answer.append(this.elevation.format(elevation));
			answer.append(" ");
			answer.append(res.getString(R.string.grade));
		}

		return answer.toString();
	}
}
