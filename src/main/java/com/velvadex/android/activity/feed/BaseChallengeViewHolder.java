/*
 * Shared base for challenge feed view holders: it turns a challenge's data field id, period and
 * dates into upper-cased display text from string resources, and maps activity types to drawable
 * icons. The first buildChallengeDescription names a challenge by metric and length. The second
 * names it by metric and optional activity type, using the stored ActivityTypeManagerHelper for
 * the localized activity name. Icon lookup walks from an activity type to its parent and root refs
 * until a specific icon is found. Strings are read through the inherited context field, which must
 * be non-null when these methods run.
 */
package com.velvadex.android.activity.feed;

import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.internal.Period;

import java.util.Date;

public class BaseChallengeViewHolder extends FeedItemViewHolder
{
    /**
     * Format strings computed once per holder at construction, from the patterns "EEE", "MMMM d"
     * and "M/d" passed to Utils.getLocalizedDateFormat. They are protected, so subclasses can read
     * them.
     */
    protected String dayFormatter = Utils.getLocalizedDateFormat("EEE");
    protected String dateFormat = Utils.getLocalizedDateFormat("MMMM d");
    protected String shortDateFormat = Utils.getLocalizedDateFormat("M/d");
    /**
     * Used only by the activity-type overload of buildChallengeDescription, to get the localized
     * activity name.
     */
    private ActivityTypeManagerHelper activityTypeManagerHelper;

    public BaseChallengeViewHolder(View itemView, ActivityTypeManagerHelper activityTypeManagerHelper)
    {
        super(itemView);
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * Returns the upper-cased challenge name for a metric over a period, or an empty string when
     * dataFieldId matches none of the five sum fields. The metric picks the family of strings.
     * Within that family a daily period wins over weekly and weekly wins over monthly; anything
     * else, including a null period, falls back to the custom string with the day count.
     * dataFieldId, startTimeDate and endTimeDate must be non-null, since they are dereferenced
     * unconditionally.
     */
    protected String buildChallengeDescription(String dataFieldId, Period period, Date startTimeDate, Date endTimeDate)
    {
        // build the suggested challenge prompt using custom strings
        String challengeName = "";
        boolean isChallengeSteps = false;
        boolean isChallengeCaloriesBurned = false;
        boolean isChallengeWorkoutTime = false;
        boolean isChallengeDistance = false;
        boolean isChallengeWorkouts = false;
        boolean isPerDayChallenge = false;
        boolean isPerWeekChallenge = false;
        boolean isPerMonthChallenge = false;

        // Ids are compared with equals in a fixed else-if order, so at most one metric flag is
        // set.
        if(dataFieldId.equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
        {
            isChallengeSteps = true;
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId()))
        {
            isChallengeCaloriesBurned = true;
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId()))
        {
            isChallengeWorkoutTime = true;
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId()))
        {
            isChallengeDistance = true;
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId()))
        {
            isChallengeWorkouts = true;
        }

        // classify the period by its ISO-8601 text
        if(period != null)
        {
            // The checks below are independent ifs, so more than one flag can be set; the name
            // selection later checks day, then week, then month. Matching is by substring of the
            // period's text. For example, a period printing as P7D sets the weekly flag, one
            // printing as P30D sets the monthly flag, and P10D sets none.
            String periodString = period.toString();

            if(periodString.contains("P0D") || periodString.contains("P1D"))
            {
                isPerDayChallenge = true;
            }
            if(periodString.contains("P6D") || periodString.contains("P7D") || periodString.contains("P1W"))
            {
                isPerWeekChallenge = true;
            }
            if(periodString.contains("P26D") || periodString.contains("P27D") || periodString.contains("P28D")
                    || periodString.contains("P29D") || periodString.contains("P30D") || periodString.contains("P31D")
                    || periodString.contains("P1M"))
            {
                isPerMonthChallenge = true;
            }
        }

        // 8.64E07F is one day in milliseconds
        int numberOfDays = Math.round((endTimeDate.getTime() - startTimeDate.getTime())/8.64E07F);

        // Example: a steps field with a null period sets no period flag, so the steps custom
        // string is formatted with numberOfDays, which is 7 for a seven-day span.
        if(isChallengeSteps)
        {
            if(isPerDayChallenge)
            {
                challengeName = context.getString(R.string.challengeNameStepsInADay);
            }
            else if(isPerWeekChallenge)
            {
                challengeName = context.getString(R.string.challengeNameStepsInAWeek);
            }
            else if(isPerMonthChallenge)
            {
                challengeName = context.getString(R.string.challengeNameStepsInAMonth);
            }
            else
            {
                challengeName = context.getString(R.string.challengeNameStepsCustom, numberOfDays);
            }
        }
        else if(isChallengeCaloriesBurned)
        {
            if(isPerDayChallenge)
            {
                challengeName = context.getString(R.string.challengeNameCaloriesBurnedInADay);
            }
            else if(isPerWeekChallenge)
            {
                challengeName = context.getString(R.string.challengeNameCaloriesBurnedInAWeek);
            }
            else if(isPerMonthChallenge)
            {
                challengeName = context.getString(R.string.challengeNameCaloriesBurnedInAMonth);
            }
            else
            {
                challengeName = context.getString(R.string.challengeNameCaloriesBurnedCustom, numberOfDays);
            }
        }
        else if(isChallengeWorkoutTime)
        {
            if(isPerDayChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutTimeInADay);
            }
            else if(isPerWeekChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutTimeInAWeek);
            }
            else if(isPerMonthChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutTimeInAMonth);
            }
            else
            {
                challengeName = context.getString(R.string.challengeNameWorkoutTimeCustom, numberOfDays);
            }
        }
        else if(isChallengeDistance)
        {
            if(isPerDayChallenge)
            {
                challengeName = context.getString(R.string.challengeNameDistanceInADay);
            }
            else if(isPerWeekChallenge)
            {
                challengeName = context.getString(R.string.challengeNameDistanceInAWeek);
            }
            else if(isPerMonthChallenge)
            {
                challengeName = context.getString(R.string.challengeNameDistanceInAMonth);
            }
            else
            {
                challengeName = context.getString(R.string.challengeNameDistanceCustom, numberOfDays);
            }
        }
        else if(isChallengeWorkouts)
        {
            if(isPerDayChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutsInADay);
            }
            else if(isPerWeekChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutsInAWeek);
            }
            else if(isPerMonthChallenge)
            {
                challengeName = context.getString(R.string.challengeNameWorkoutsInAMonth);
            }
            else
            {
                challengeName = context.getString(R.string.challengeNameWorkoutsCustom, numberOfDays);
            }
        }

        // Upper-casing uses the default locale. An unmatched field id leaves challengeName empty,
        // so the result is an empty string.
        return challengeName.toUpperCase();
    }

    /**
     * Returns an empty string for an unknown field id; a non-null activityType gives the "with
     * activity" wording with its name, a null one the plain wording.
     */
    protected String buildChallengeDescription(String dataFieldId, ActivityType activityType)
    {
        // build the suggested challenge prompt using custom strings
        String metric = "";

        // Each branch formats either the activity-specific string with the helper's localized name
        // or the plain "most" string. The whole result is upper-cased in the default locale, so
        // the activity name is upper-cased too.
        if(dataFieldId.equals(BaseDataTypes.FIELD_STEPS_SUM.getId()))
        {
            if(activityType != null)
            {
                metric = context.getString(R.string.challengeMostStepsWithActivity, activityTypeManagerHelper.getNameLocale(activityType)).toUpperCase();
            }
            else
            {
                metric = context.getString(R.string.most_challengeSteps).toUpperCase();
            }
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_ENERGY_EXPENDED_SUM.getId()))
        {
            if(activityType != null)
            {
                metric = context.getString(R.string.challengeMostCaloriesWithActivity, activityTypeManagerHelper.getNameLocale(activityType)).toUpperCase();
            }
            else
            {
                metric = context.getString(R.string.most_challengeCaloriesBurned).toUpperCase();
            }
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM.getId()))
        {
            if(activityType != null)
            {
                metric = context.getString(R.string.challengeMostWorkoutTimeWithActivity, activityTypeManagerHelper.getNameLocale(activityType)).toUpperCase();
            }
            else
            {
                metric = context.getString(R.string.most_challengeWorkoutTime).toUpperCase();
            }
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_DISTANCE_SUM.getId()))
        {
            if(activityType != null)
            {
                metric = context.getString(R.string.challengeMostDistanceWithActivity, activityTypeManagerHelper.getNameLocale(activityType)).toUpperCase();
            }
            else
            {
                metric = context.getString(R.string.most_challengeDistance).toUpperCase();
            }
        }
        else if(dataFieldId.equals(BaseDataTypes.FIELD_SESSIONS_SUM.getId()))
        {
            if(activityType != null)
            {
                metric = context.getString(R.string.challengeMostWorkoutsWithActivity, activityTypeManagerHelper.getNameLocale(activityType)).toUpperCase();
            }
            else
            {
                metric = context.getString(R.string.most_challengeWorkouts).toUpperCase();
            }
        }

        return metric;
    }

    /**
     * activityType must be non-null; its own, parent and root refs are passed on to the ref-based
     * lookup.
     */
    protected int getActivityTypeIconId(ActivityType activityType)
    {
        return getActivityTypeIconId(activityType.getRef(), activityType.getParentRef(), activityType.getRootRef());
    }

    /**
     * Tries the type's own id first, then moves to the parent and then the root, each only while
     * the result is still the generic challenge_workout_icon and that ref is non-null. Example:
     * own id "999" gives the generic icon, parent id "16" gives run_icon, and the root is then
     * skipped. activityTypeRef itself must be non-null.
     */
    protected int getActivityTypeIconId(EntityRef<ActivityType> activityTypeRef, EntityRef<ActivityType> parentRef, EntityRef<ActivityType> rootRef)
    {
        int activityTypeIconId = checkActivityTypeId(activityTypeRef.getId());

        if(activityTypeIconId == R.drawable.challenge_workout_icon && parentRef != null)
        {
            activityTypeIconId = checkActivityTypeId(parentRef.getId());
        }

        if(activityTypeIconId == R.drawable.challenge_workout_icon && rootRef != null)
        {
            activityTypeIconId = checkActivityTypeId(rootRef.getId());
        }

        return activityTypeIconId;
    }

    /**
     * Maps a raw id string to a drawable by exact string match against fixed id sets. A null id,
     * or one in no set, gives challenge_workout_icon, which is the signal getActivityTypeIconId
     * uses to try the next ref.
     */
    protected int checkActivityTypeId(String id)
    {
        int iconId = R.drawable.challenge_workout_icon;
        if(id != null)
        {
            if(id.equals("9") || id.equals("24"))
            {
                iconId = R.drawable.walk_icon;
            }
            else if(id.equals("16") || id.equals("25") || id.equals("22"))
            {
                iconId = R.drawable.run_icon;
            }
            else if(id.equals("11") || id.equals("19"))
            {
                iconId = R.drawable.ride_icon;
            }
            else if(id.equals("20") || id.equals("15"))
            {
                iconId = R.drawable.swim_icon;
            }
            else if(id.equals("1") || id.equals("12") || id.equals("13") || id.equals("17") || id.equals("23"))
            {
                iconId = R.drawable.gym_icon;
            }
            else if(id.equals("18"))
            {
                iconId = R.drawable.weights_icon;
            }
            else if(id.equals("78"))
            {
                iconId = R.drawable.yoga_icon;
            }
        }
        else
        {
            iconId = R.drawable.challenge_workout_icon;
        }

        return iconId;
    }
}
