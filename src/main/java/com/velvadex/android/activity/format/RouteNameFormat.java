/*
 * Builds a default workout name from a workout's activity type, distance and start time. Two
 * overloads take a WorkoutInfo or a Workout together with an already fetched ActivityType; the
 * WorkoutInfo-only overload first looks the type up through activityTypeManager and then calls the
 * WorkoutInfo overload. Each path converts the distance to miles or kilometers according to
 * useImperialForDistance, picks one of three string resource patterns, and formats it with the
 * same argument list.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import javax.inject.Inject;

public class RouteNameFormat extends BaseFormat
{
    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Protected, yet the inject adapter in the same package can still call it.
     */
    protected RouteNameFormat()
    {
    }

    /**
     * Get the default name of a workout in present tense format.
     * @param workoutInfo The workout summary object.
     * @param activityType the activity type of the workout.
     */
    public String getNamePresentTense(WorkoutInfo workoutInfo, ActivityType activityType)
    {
        // Stays null when no type is given, which later selects the date-only pattern.
        String activityTypeName = null;

        if (activityType != null)
        {
            activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
        }

        double distanceMeters = 0;
        // A missing distance counts as zero, so such a workout never gets the distance pattern.
        if (workoutInfo.getDistanceMeters() != null)
        {
            distanceMeters = workoutInfo.getDistanceMeters();
        }

        String unit;
        double distance;
        if (useImperialForDistance())
        {
            distance = Utils.metersToMiles(distanceMeters);
            unit = getString(R.string.mile);
        }
        else
        {
            distance = Utils.metersToKM(distanceMeters);
            unit = getString(R.string.km);
        }

        DateTime dateTime = new DateTime(workoutInfo.getStartDateTime());

        int resPattern = 0;

        if(activityTypeName == null)
        {
            resPattern = R.string.workoutNameAsDate;
        }
        else if(distance > 0.05 && !Utils.isZH(applicationContext))
        {
            resPattern = R.string.routeNameAsTypeDistanceRoute;
            // Only this pattern gets the lower-cased name, and toLowerCase uses the default
            // locale.
            activityTypeName = activityTypeName.toLowerCase();
        }
        else
        {
            resPattern = R.string.workoutNameAsTypeRoute;
        }
        // All six arguments go to every pattern, with the display date appearing twice; getString
        // passes them to String.format, which ignores any argument a pattern does not reference.
        return res.getString(resPattern, distance, unit, activityTypeName, dateTime.getLocaleDisplayDate(applicationContext), dateTime.getLocaleTime(applicationContext), dateTime.getLocaleDisplayDate(applicationContext));
    }

    public String getNamePresentTense(Workout workout, ActivityType type)
    {

        String activityTypeName = null;

        if (type != null)
        {
            // Uses the verb form of the type name, unlike the WorkoutInfo overload, which uses
            // getNameLocale.
            activityTypeName = activityTypeManagerHelper.getVerbNameLocale(type);
        }

        double distanceMeters = 0;
        // Distance comes from the workout's aggregates rather than a summary field; a null total
        // counts as zero.
        WorkoutAggregates aggregates = workout.getAggregates();
        if (aggregates.getDistanceTotal() != null)
        {
            distanceMeters = aggregates.getDistanceTotal();
        }

        String unit;
        double distance;
        if (useImperialForDistance())
        {
            distance = Utils.metersToMiles(distanceMeters);
            unit = getString(R.string.mile);
        }
        else
        {
            distance = Utils.metersToKM(distanceMeters);
            unit = getString(R.string.km);
        }

        DateTime dateTime = new DateTime(workout.getStartTime());

        int resPattern = 0;

        if(activityTypeName == null)
        {
            resPattern = R.string.workoutNameAsDate;
        }
        else if(distance > 0.05 && !Utils.isZH(applicationContext))
        {
            resPattern = R.string.routeNameAsTypeDistanceRoute;
            activityTypeName = activityTypeName.toLowerCase();
        }
        else
        {
            resPattern = R.string.workoutNameAsTypeRoute;
        }
        return res.getString(resPattern, distance, unit, activityTypeName, dateTime.getLocaleDisplayDate(applicationContext), dateTime.getLocaleTime(applicationContext), dateTime.getLocaleDisplayDate(applicationContext));
    }

    /**
     * Get the default name of a workout in present tense format.
     * @param workoutInfo The workout summary object.
     */
    public String getNamePresentTense(WorkoutInfo workoutInfo)
    {
        try
        {
            // The reference is built from the id stored on the WorkoutInfo and then resolved by
            // the manager, which can throw UaException.
            ActivityTypeRef ref = ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getActivityTypeId()).build();
            ActivityType type = activityTypeManager.fetchActivityType(ref);
            return getNamePresentTense(workoutInfo, type);
        }
        catch (UaException e)
        {
            MmfLogger.error("Error fetching activity type", e);
        }

        // Reached only after a UaException has been logged, so callers must handle a null result.
        return null;
    }
}
