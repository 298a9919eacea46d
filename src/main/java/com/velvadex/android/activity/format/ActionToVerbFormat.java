/*
 * Picks a verb resource by testing the activity type against the helper in a fixed order and
 * resolves it through the injected resources. The present and past methods share the same order,
 * so a given type always gets the matching pair.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * Gives the verb that describes doing an activity type: "run" / "ran", "ride" / "rode",
 * "walk" / "walked", and a general "work out" / "worked out" for every other type.
 */
public class ActionToVerbFormat extends BaseFormat
{
	@Inject
	ActivityTypeManagerHelper activityTypeManagerHelper;

	@Inject
	public ActionToVerbFormat()
	{
	}

	public String getPresentTenseVerb(ActivityType activityType)
	{
		int verb;
		// The first matching test wins: a type for which both isRun and isBike are true gets the
		// run verb.
		if (activityTypeManagerHelper.isRun(activityType))
		{
			verb = R.string.verbPresentRun;
		}
		else if (activityTypeManagerHelper.isBike(activityType))
		{
			verb = R.string.verbPresentRide;
		}
		else if (activityTypeManagerHelper.isWalk(activityType))
		{
			verb = R.string.verbPresentWalk;
		}
		else
		{
			verb = R.string.verbPresentWorkout;
		}
		// res is set by injection through BaseFormat, so this works only on an injected instance.
		return res.getString(verb);
	}

	public String getPastTenseVerb(ActivityType activityType)
	{
		int verb;
		if (activityTypeManagerHelper.isRun(activityType))
		{
			verb = R.string.verbPastRun;
		}
		else if (activityTypeManagerHelper.isBike(activityType))
		{
			verb = R.string.verbPastRide;
		}
		else if (activityTypeManagerHelper.isWalk(activityType))
		{
			verb = R.string.verbPastWalk;
		}
		else
		{
			verb = R.string.verbPastWorkout;
		}
		return res.getString(verb);
	}
}
