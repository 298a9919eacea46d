/*
 * Formats cadence as a rounded whole number, optionally followed by a unit. All the label and unit
 * methods go through isBike, so one null-safe test decides between the rpm and spm strings
 * everywhere.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Formats cadence: revolutions per minute for bike activities, steps per minute for all others.
 */
public class CadenceFormat extends BaseFormat
{
	@Inject
	ActivityTypeManagerHelper activityTypeManagerHelper;

	@Inject
	public CadenceFormat()
	{
	}

	public String format(double cadence, ActivityType activityType, boolean showUnits)
	{
		// Without the voice flag the short unit is used.
		return format(cadence, activityType, showUnits, false);
	}

	/**
	 * The cadence as a whole number, e.g. "85" or "85 rpm". Voice output uses the unit's full
	 * name so it is spoken in full.
	 */
	public String format(double cadence, ActivityType activityType, boolean showUnits, boolean isVoiceEnabled)
	{
		// Math.round rounds half up to a long, e.g. 84.5 gives "85" and 84.4 gives "84"; no locale
		// digits or grouping are applied.
		String cadenceString = String.valueOf(Math.round(cadence));

		if (showUnits)
		{
			// numberUnitLabel is filled with the number first and the unit second; e.g. 85 for a
			// bike activity puts "85" and the rpm unit into it.
			cadenceString = String.format(res.getString(R.string.numberUnitLabel), cadenceString,
					isVoiceEnabled ? getUnitsLong(activityType) : getUnits(activityType));
		}

		return cadenceString;
	}

	/**
	 * @return the string resource naming the cadence stat of this activity type
	 */
	public int getName(ActivityType activityType)
	{
		return isBike(activityType) ? R.string.bikeCadence : R.string.cadence;
	}

	public String getAvgLabel(ActivityType activityType)
	{
		return res.getString(isBike(activityType) ? R.string.average_cadence_label_bike : R.string.average_cadence_label_run);
	}

	public String getUnits(ActivityType activityType)
	{
		return res.getString(isBike(activityType) ? R.string.cadenceUnitRpm : R.string.cadenceUnitSpm);
	}

	public String getUnitsLong(ActivityType activityType)
	{
		return res.getString(isBike(activityType) ? R.string.cadenceUnitRpmFull : R.string.cadenceUnitSpmFull);
	}

	private boolean isBike(ActivityType activityType)
	{
		// A null activity type counts as not a bike, so every method falls back to the step-based
		// strings instead of passing null to the helper.
		return activityType != null && activityTypeManagerHelper.isBike(activityType);
	}
}
