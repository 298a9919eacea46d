/*
 * Builds localized display titles for workouts from WorkoutInfo records, Workout objects and
 * activity stories. The past-tense and feed methods share one path: get an ActivityType, take its
 * past-tense verb from ActivityTypeManagerHelper when Utils.isZH is true or from
 * ActionToVerbFormat otherwise, convert meters to miles or kilometers, take the start time or else
 * the creation time, and pick a string resource by whether there is a verb, a route and a distance
 * above 0.05. Those methods always pass distance, unit, verb, date and time in the same leading
 * positions, and each resource's placeholders decide what shows. The injected fields must be set
 * before any method runs.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.social.UserInfoHelper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryTemplate;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

import java.util.Map;

import javax.inject.Inject;

public class WorkoutNameFormat extends BaseFormat {

    private static final String TAG = "WorkoutNameFormat ";
    /**
     * Key searched for in a story template's title arguments; its value becomes the returned
     * title.
     */
    private static final String ACTOR_TITLE_KEY = "{{actor.title}}";
    private static final String OBJECT_DISTANCE_KEY = "{{object.distance}}";
    private static final String OBJECT_DURATION_KEY = "{{object.duration}}";
    private static final String OBJECT_TITLE_KEY = "{{object.title}}";

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    ActionToVerbFormat actionToVerbFormat;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    DurationFormat durationFormat;

    @Inject
    DistanceFormat distanceFormat;

    /**
     * The Dagger adapter in this package creates objects with this constructor and then fills the
     * injected fields.
     */
    protected WorkoutNameFormat() {
    }

    /**
     * Gets the name of the workout in the past tense.
     *
     * @param workoutInfo  the workoutInfo to get the name from
     * @param activityType the activity type of the workout
     * @return the name in past tense
     */
    public String getNamePastTense(WorkoutInfo workoutInfo, ActivityType activityType) {
        String pastTenseVerb = null;
        if (activityType != null) {
            // When Utils.isZH is true, the verb comes from ActivityTypeManagerHelper's locale
            // lookup instead of ActionToVerbFormat.
            if (Utils.isZH(applicationContext)) {
                pastTenseVerb = activityTypeManagerHelper.getVerbNameLocale(activityType);
            } else {
                pastTenseVerb = actionToVerbFormat.getPastTenseVerb(activityType);
            }

            // A null verb stays null and later selects the date-only resource.
            if (pastTenseVerb != null) {
                pastTenseVerb = Utils.capitalize(pastTenseVerb);
            }
        }

        double distance = 0;
        // A missing distance counts as zero, so the name never takes a distance variant.
        if (workoutInfo.getDistanceMeters() != null) {
            distance = workoutInfo.getDistanceMeters();
        }

        // convert meters to the user's distance unit
        if (useImperialForDistance()) {
            distance = Utils.metersToMiles(distance);
        } else {
            distance = Utils.metersToKM(distance);
        }

        // The unit word follows the same imperial setting as the conversion above.
        String localPlural = getString(useImperialForDistance() ? R.string.mile : R.string.km);

        String routeName = workoutInfo.getRouteName();

        // get the date of the workout - if it hasn't been set use the created date
        DateTime dateTime = null;
        if (workoutInfo.getStartDateTime() == null) {
            dateTime = new DateTime(workoutInfo.getServerCreateDate());
        } else {
            dateTime = new DateTime(workoutInfo.getStartDateTime());
        }

        int stringKey;

        // E.g. 3200 m in metric gives 3.2 km; with a verb and no route, 3.2 > 0.05 and Utils.isZH
        // false select workoutNameAsTypeDistanceDate, and with Utils.isZH true the distance
        // variant is skipped.
        if (Utils.isEmpty(pastTenseVerb)) {
            // The workout type doesn't have a verb name, just use the workout date
            stringKey = R.string.workoutNameAsDate;
        } else if (Utils.isEmpty(routeName)) {
            // The workout doesn't have a route name, don't use it in the format
            if ((distance > 0.05) && !Utils.isZH(applicationContext)) {
                stringKey = R.string.workoutNameAsTypeDistanceDate;
            } else {
                stringKey = R.string.workoutNameAsTypeDate;
            }
        } else {
            if ((distance > 0.05) && !Utils.isZH(applicationContext)) {
                stringKey = R.string.workoutNameAsTypeDistanceRoute;
            } else {
                stringKey = R.string.workoutNameAsTypeRoute;
            }
        }

        // All six values are passed whatever key was chosen; dateTime is never null here because
        // both branches above create one.
        return res.getString(stringKey, distance, localPlural,
                pastTenseVerb,
                dateTime.getLocaleDisplayDate(applicationContext),
                dateTime.getLocaleTime(applicationContext),
                routeName);
    }

    /**
     * Gets the name of the workout in the past tense.
     *
     * @param workoutInfo the workoutInfo to get the name from
     * @return the name in past tense
     */
    public String getNamePastTense(WorkoutInfo workoutInfo) {

        ActivityType activityType;

        try {
            // The activity type id stored on the WorkoutInfo is wrapped in a ref so the full
            // ActivityType can be fetched.
            ActivityTypeRef activityTypeRef = ActivityTypeRef.getBuilder()
                    .setActivityTypeId(workoutInfo.getActivityTypeId()).build();

            activityType = activityTypeManager.fetchActivityType(activityTypeRef);

            return getNamePastTense(workoutInfo, activityType);

        } catch (UaException e) {
            // After a fetch failure the error is logged and the method returns null instead of a
            // name.
            MmfLogger.error(TAG + "Error fetching activity type", e);
        }

        return null;
    }

    /**
     * Gets the name of the workout in the past tense.
     *
     * @param workout the workout to get the name from
     * @return the name in past tense
     */
    public String getNamePastTense(Workout workout) {
        // Delegates to the two-argument Workout overload with a null User.
        return getNamePastTense(workout, null);
    }

    public String getWorkoutName(Workout workout) {
        ActivityType activityType = null;
        // Without an activity type ref, or if the fetch fails, activityType stays null and the
        // duration form is used with an empty type name.
        if (workout.getActivityTypeRef() != null) {
            try {
                activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
            } catch (UaException e) {
                MmfLogger.error(TAG + "Error fetching activity type", e);
            }
        }

        double distance = 0;
        // getAggregates() is read without a null check, so the workout must have aggregates.
        if (workout.getAggregates().getDistanceTotal() != null) {
            distance = workout.getAggregates().getDistanceTotal();
        }

        // The unit choice here comes from the injected DistanceFormat, not from this object's own
        // useImperialForDistance.
        if (distanceFormat.useImperialForDistance()) {
            distance = Utils.metersToMiles(distance);
        } else {
            distance = Utils.metersToKM(distance);
        }
                String localPlural = res.getString(
                distanceFormat.useImperialForDistance()  ? R.string.mile : R.string.km);

        String workoutName;

        // getActiveTimeTotal() must not be null because intValue() is called on it; the duration
        // is computed even when the distance form is chosen.
        String durationStr = durationFormat.formatShort(workout.getAggregates().getActiveTimeTotal().intValue());

        // Location-aware types show the distance, e.g. 5000 m in metric gives 5.0 km, while all
        // other types show the short duration.
        if (activityType != null && activityType.isLocationAware()) {
            workoutName = res.getString(
                    R.string.workoutNameAsDistanceActivityType,
                    distance, localPlural,
                    activityType.getName());
        } else {
            workoutName = res.getString(
                    R.string.workoutNameAsDurationActivityType,
                    durationStr,
                    activityType != null ? activityType.getName() : "");
        }
        return workoutName;
    }

    public String getNamePastTense(Workout workout, User user) {
        String pastTenseVerb = null;
        ActivityType activityType = null;
        // A fetch failure is logged and leaves activityType null, which leads to the date-only
        // resource.
        if (workout.getActivityTypeRef() != null) {
            try {
                activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
            } catch (UaException e) {
                MmfLogger.error(TAG + "Error fetching activity type", e);
            }

            if (activityType != null) {
                if (Utils.isZH(applicationContext)) {
                    pastTenseVerb = activityTypeManagerHelper.getVerbNameLocale(activityType);
                } else {
                    pastTenseVerb = actionToVerbFormat.getPastTenseVerb(activityType);
                }
            }
        }

        double distance = 0;
        if (workout.getAggregates().getDistanceTotal() != null) {
            distance = workout.getAggregates().getDistanceTotal();
        }

        if (distanceFormat.useImperialForDistance()) {
            distance = Utils.metersToMiles(distance);
        } else {
            distance = Utils.metersToKM(distance);
        }

        String localPlural = res.getString(
                distanceFormat.useImperialForDistance() ? R.string.mile : R.string.km);

        // get the date of the workout - if it hasn't been set use the created date
        DateTime date = null;
        if (workout.getStartTime() == null) {
            date = new DateTime(workout.getCreatedTime());
        } else {
            date = new DateTime(workout.getStartTime());
        }

        int stringKey;

        if (Utils.isEmpty(pastTenseVerb)) {
            // The workout type doesn't have a verb name, just use the workout date
            stringKey = R.string.workoutNameAsDate;
        } else {
            // There is no route branch here, so only the distance test separates the two verb
            // resources.
            if ((distance > 0.05) && !Utils.isZH(applicationContext)) {
                stringKey = R.string.workoutNameAsTypeDistanceDate;
            } else {
                stringKey = R.string.workoutNameAsTypeDate;
            }
        }

        // An empty string fills the route position that the WorkoutInfo version uses for
        // routeName.
        return res.getString(stringKey, distance, localPlural,
                pastTenseVerb,
                date.getLocaleDisplayDate(applicationContext),
                date.getLocaleTime(applicationContext), "");

    }

    // duplicate of getNamePastTense that adds the user name at the end
    public String getNameForFeed(Workout workout, User user) {
        String pastTenseVerb = null;
        ActivityType activityType = null;
        if (workout.getActivityTypeRef() != null) {
            try {
                activityType = activityTypeManager.fetchActivityType(workout.getActivityTypeRef());
            } catch (UaException e) {
                MmfLogger.error(TAG + "Error fetching activity type", e);
            }

            if (activityType != null) {
                if (Utils.isZH(applicationContext)) {
                    pastTenseVerb = activityTypeManagerHelper.getVerbNameLocale(activityType);
                } else {
                    pastTenseVerb = actionToVerbFormat.getPastTenseVerb(activityType);
                }
            }
        }

        double distance = 0;
        if (workout.getAggregates().getDistanceTotal() != null) {
            distance = workout.getAggregates().getDistanceTotal();
        }

        if (distanceFormat.useImperialForDistance()) {
            distance = Utils.metersToMiles(distance);
        } else {
            distance = Utils.metersToKM(distance);
        }

        String localPlural = res.getString(
                distanceFormat.useImperialForDistance() ? R.string.mile : R.string.km);

        // get the date of the workout - if it hasn't been set use the created date
        DateTime date = null;
        if (workout.getStartTime() == null) {
            date = new DateTime(workout.getCreatedTime());
        } else {
            date = new DateTime(workout.getStartTime());
        }

        // The user's display name is resolved here for the feed resources.
        String userName = UserInfoHelper.getUserName(user, applicationContext);

        int stringKey;

        // Same choice as the past-tense version, but each resource has a slot for the name, passed
        // seventh after an empty route.
        if (Utils.isEmpty(pastTenseVerb)) {
            // The workout type doesn't have a verb name, just use the workout date
            stringKey = R.string.workoutWithName;
        } else {
            if (!Utils.isZH(applicationContext) && (distance > 0.05)) {
                stringKey = R.string.workoutNameAsTypeDistanceWithName; //add the user's name
            } else {
                stringKey = R.string.workoutNameWithName;
            }
        }

        return res.getString(stringKey, distance, localPlural,
                pastTenseVerb,
                date.getLocaleDisplayDate(applicationContext),
                date.getLocaleTime(applicationContext), "",userName);

    }

    /**
     * Returns the template's title unchanged unless the title arguments hold {{actor.title}}, in
     * which case that value replaces it; no placeholders are filled in.
     */
    public String getNamePastTense(ActivityStory activityStory) {
        ActivityStoryTemplate activityStoryTemplate = activityStory.getTemplate();
        // The story object must be an ActivityStoryWorkoutObject, or this cast throws
        // ClassCastException.
        ActivityStoryWorkoutObject activityStoryWorkoutObject =
                (ActivityStoryWorkoutObject) activityStory.getObject();

        String name = activityStoryTemplate.getTitleTemplate();

        Map<String, Object> titleArgs = activityStoryTemplate.getTitleArgs();

        // If several entries matched, the last one seen would win; a null value under the key
        // would throw on toString.
        for (Map.Entry<String, Object> entry : titleArgs.entrySet()) {
            if (entry.getKey().equals(ACTOR_TITLE_KEY)) {
                name = entry.getValue().toString();
            }
        }

        return name;
    }
}
