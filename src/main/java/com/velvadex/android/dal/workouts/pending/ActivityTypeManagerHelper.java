/*
 * Keeps the user's selected activity type for recording and for manual logging. Each selection's
 * id is stored as an int in private shared preferences, and the fetched ActivityType is cached in
 * memory. A stored id of 0 means nothing was chosen, so the first entry of a resource array is
 * used instead. Fetches go through ActivityTypeManager, and each selection change also writes a
 * recent-activity entry to WorkoutDatabase. The remaining methods sort a type into a
 * WorkoutActivityTypeGroup by its root id, look up localized names by reflecting on R.string field
 * names, and pick drawables by trying the type's own id, then its parent id, then its root id.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is used to manage the saved activity types
 */
@Singleton
public class ActivityTypeManagerHelper {

    /**
     * Both selected ids live in this one preferences file, under the two keys below, and are
     * stored as ints parsed from the ref id string.
     */
    private static final String PREFS_NAME = "MMFPreferences";
    private static final String LOG_ACTIVITY_TYPE_PREF_KEY = "logActivityType";
    private static final String RECORD_ACTIVITY_TYPE_PREF_KEY = "recordActivityType";

    // Root id for hike
    private static final String HIKE_ROOT_ID = "24";

    // IDs for all activities we allow for challenges, in the order we want them shown
    private static final String[] CHALLENGE_ACTIVITY_TYPE_IDS = {"16", "9", "11", "24", "12", "15", "23", "68", "73",
            "78", "134", "154", "176", "254", "256", "259", "265"};

    // Injects
    @Inject MmfSystemTime mmfSystemTime;
    /**
     * Both injected fields are assigned by the inject adapter only after the constructor returns,
     * so the constructor must not use them.
     */
    @Inject RecordSettingsStorage recordSettingsStorage;

    // SDK
    private ActivityTypeManager activityTypeManager;

    // Database
    private WorkoutDatabase workoutDatabase;

    /**
     * A null cache means not loaded yet. A getter whose fetch fails leaves its cache null, so the
     * next call reads preferences and tries the fetch again.
     */
    private ActivityType savedRecordActivityTypeCache;
    private ActivityType savedLogActivityTypeCache;
    private SharedPreferences sharedPreferences;
    private Context appContext;

    @Inject
    public ActivityTypeManagerHelper(@ForApplication Context appContext,
                                     ActivityTypeManager activityTypeManager,
                                     WorkoutDatabase workoutDatabase) {

        this.appContext = appContext;
        this.activityTypeManager = activityTypeManager;
        this.workoutDatabase = workoutDatabase;

        // The preferences handle is opened once here and reused by every read and write.
        this.sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<ActivityType> getRecentWorkoutActivities() {
        // The manager is passed along so the database can turn its stored entries into
        // ActivityType objects.
        return workoutDatabase.getAllRecentWorkoutActivities(activityTypeManager);
    }

    public void saveRecentlyUsedActivity(ActivityType newActivityType, ActivityType removeActivityType) {
        // Each entry is stamped with the injected clock's current time. The selection setters pass
        // the previously cached type as the second argument, and that argument is null if the
        // getter never loaded a value.
        workoutDatabase.addRecentActivity(newActivityType, removeActivityType, mmfSystemTime.currentTimeMillis());
    }

    public void clearActivityTypeCache() {
        // After this, the next getter call reads the stored ids and fetches the types again.
        savedRecordActivityTypeCache = null;
        savedLogActivityTypeCache = null;
    }

    private int getSavedActivityTypeId(String pref, int def) {
        return sharedPreferences.getInt(pref, def);
    }

    private void setSavedActivityTypeId(String pref, int id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(pref, id);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new id.
        editor.apply();
    }

    public ActivityType getSelectedRecordActivityType() {
        // A cached object is returned as is, without checking whether the stored id has since
        // changed.
        if (savedRecordActivityTypeCache != null) {
            return savedRecordActivityTypeCache;
        }

        // Example: on a fresh install the key is missing, so 0 is returned and the default from
        // getDefaultActivityType is used instead.
        int id = getSavedActivityTypeId(RECORD_ACTIVITY_TYPE_PREF_KEY, 0); // Same as default nothing selected

        if (id == 0) {
            // Nothing saved yet, fall back to the default
            id = getDefaultActivityType();
        }

        try {
            savedRecordActivityTypeCache = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder()
                    .setActivityTypeId(String.valueOf(id))
                    .build());
            return savedRecordActivityTypeCache;
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type", e);
            return null;
        }
    }

    public ActivityType getSelectedLogActivityType() {
        // Uses its own key and cache, so the log selection is independent of the record selection.
        if (savedLogActivityTypeCache != null) {
            return savedLogActivityTypeCache;
        }

        int id = getSavedActivityTypeId(LOG_ACTIVITY_TYPE_PREF_KEY, 0); // Same as default nothing selected

        if (id == 0) {
            // Nothing saved yet, fall back to the default
            id = getDefaultActivityType();
        }

        try {
            savedLogActivityTypeCache = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder()
                    .setActivityTypeId(String.valueOf(id))
                    .build());

            return savedLogActivityTypeCache;
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type", e);
            return null;
        }
    }

    public void setSelectedRecordActivityType(ActivityType newActivityType) {
        // The recent entry is written with the old cached type before the cache is overwritten. If
        // the cache was never loaded, null is passed as the type being replaced.
        saveRecentlyUsedActivity(newActivityType, savedRecordActivityTypeCache);
        savedRecordActivityTypeCache = newActivityType;
        // Integer.parseInt throws NumberFormatException if the ref id is not numeric, and by then
        // the cache has already been updated.
        setSavedActivityTypeId(RECORD_ACTIVITY_TYPE_PREF_KEY, Integer.parseInt(newActivityType.getRef().getId()));
    }

    public void setSelectedLogActivityType(ActivityType newActivityType) {
        saveRecentlyUsedActivity(newActivityType, savedLogActivityTypeCache);
        savedLogActivityTypeCache = newActivityType;
        setSavedActivityTypeId(LOG_ACTIVITY_TYPE_PREF_KEY, Integer.parseInt(newActivityType.getRef().getId()));
    }

    public void setSelectedRecordActivityType(int id) {
        // Only the stored id changes. If a record type is already cached,
        // getSelectedRecordActivityType keeps returning it until clearActivityTypeCache is called.
        setSavedActivityTypeId(RECORD_ACTIVITY_TYPE_PREF_KEY, id);
    }

    public void ensureSelectedRecordActivityIsLocationAware() {
        try {
            ActivityType ActivityType = getSelectedRecordActivityType();
            // A null selection, meaning the fetch failed, is treated the same as a type that is
            // not location aware.
            if (ActivityType == null || !ActivityType.isLocationAware()) {
                int ActivityTypeId =  getDefaultActivityType();
                ActivityType = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder()
                        .setActivityTypeId(String.valueOf(ActivityTypeId)
                        ).build());
                // Goes through the ActivityType setter, so the replacement is also written as a
                // recent activity and cached. If either fetch throws, the error is logged and the
                // selection stays as it was.
                setSelectedRecordActivityType(ActivityType);
            }
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type.", e);
        }
    }

    public int getDefaultActivityType() {
        int[] recents = appContext.getResources().getIntArray(R.array.recentActivities_pressfill);
        // Example: if the array is {9, 16}, the default is 9. An empty array gives 16.
        return recents.length > 0 ? recents[0] : 16;
    }

    public boolean shouldUseSpeed(ActivityType ActivityType) {
        // Speed is used for any type in the BIKE group, or for every type when the user's speed
        // override is on.
        return isBike(ActivityType) || recordSettingsStorage.isSpeedOverride();
    }

    public boolean isBike(ActivityType ActivityType) {
        return (getActivityTypeGroup(ActivityType) == WorkoutActivityTypeGroup.BIKE);
    }

    public boolean isRun(ActivityType ActivityType) {
        // Classification comes from the root id via getActivityTypeGroupFromId. For example, root
        // "25" maps to INDOOR_RUN and so counts as a run, and so do roots "14" and "22".
        return  (getActivityTypeGroup(ActivityType) == WorkoutActivityTypeGroup.RUN ||
                 getActivityTypeGroup(ActivityType) == WorkoutActivityTypeGroup.INDOOR_RUN);
    }

    public boolean isWalk(ActivityType ActivityType) {
        return (getActivityTypeGroup(ActivityType) == WorkoutActivityTypeGroup.WALK);
    }

    public boolean isHike(ActivityType ActivityType) {
        // Unlike getActivityTypeGroup, this has no null check, so a null type or root ref throws
        // NullPointerException.
        return ActivityType.getRootRef().getId().equals(HIKE_ROOT_ID);
    }

    public String getNameLocale(ActivityType ActivityType) {
        String answer;
        Resources res = appContext.getResources();
        // getDisplayLanguage returns the language's name in the current locale, and only a value
        // exactly equal to "en" skips the resource lookup.
        String language = res.getConfiguration().locale.getDisplayLanguage();

        if (language == null || !language.equals("en")) {
            String refId = ActivityType.getRef().getId();
            int nameId = 0;
            if (refId != null) {
                // Example: ref id "16" looks for an R.string field named activity_type_16.
                String id = "activity_type_" + refId;

                // Look up the localized string resource by name
                try {
                    Class res_id = R.string.class;
                    Field field = res_id.getField(id);
                    // The fields of R.string are static ints, so getInt takes null as the
                    // instance. Any reflection failure is swallowed, which leaves nameId at 0.
                    nameId = field.getInt(null);
                } catch (Exception e) {
                }
            }

            if (nameId != 0) {
                answer = res.getString(nameId);
            } else {
                // With no matching string resource, the SDK-provided name is used unchanged.
                answer = ActivityType.getName();
            }
        } else {
            answer = ActivityType.getName();
        }
        return answer;
    }

    public String getVerbNameLocale(ActivityType ActivityType) {
        String answer;
        String idPrefix = "activity_type_";

        Utils.getLocalCountry(appContext);
        // The country checks choose which family of string fields to search. Example: in TW, id
        // "9" looks up activity_type_tw_9, and anywhere other than CN or TW it looks up
        // activity_type_9.
        if (Utils.isCN(appContext)) {
            idPrefix = "activity_type_do_";
        } else if (Utils.isTW(appContext)) {
            idPrefix = "activity_type_tw_";
        }

        String refId = ActivityType.getRef().getId();

        int nameId = 0;
        if (refId != null) {
            String id = idPrefix + refId;

            // Look up the localized string resource by name
            try {
                Class res_id = R.string.class;
                Field field = res_id.getField(id);
                nameId = field.getInt(null);
            } catch (Exception e) {
            }
        }

        // As in getNameLocale, a missing field leaves nameId at 0 and the SDK name is returned.
        if (nameId != 0) {
            answer = appContext.getString(nameId);
        } else {
            answer = ActivityType.getName();
        }
        return answer;

    }

    public WorkoutActivityTypeGroup getActivityTypeGroup(ActivityType ActivityType) {
        // A null type gives NONE. Otherwise only the root id is used, so every subtype shares its
        // root's group.
        WorkoutActivityTypeGroup groupName = WorkoutActivityTypeGroup.NONE;

        if (ActivityType != null) {
            String rootActivityType = ActivityType.getRootRef().getId();
            groupName = getActivityTypeGroupFromId(rootActivityType);
        }

        return groupName;
    }

    public WorkoutActivityTypeGroup getTrainingPlanActivityTypeGroup(ActivityType ActivityType) {
        WorkoutActivityTypeGroup groupName = WorkoutActivityTypeGroup.NONE;

        if (ActivityType != null) {
            String rootActivityTypeId = ActivityType.getRootRef().getId();

            // Only roots "16" and "25" map to RUN here, and every other root, or a null type,
            // gives NONE.
            switch (rootActivityTypeId) {
                case "16":   // Run
                case "25":   // Run
                    groupName = WorkoutActivityTypeGroup.RUN;
                    break;
                default:
                    break;
            }
        }

        return groupName;
    }

    public int getCustomImageResourceId(ActivityType ActivityType) {
        // Example: if the type's own id maps to the generic activity_any but its parent id is 41,
        // the bike drawable is returned. The root is tried only while the result is still
        // activity_any.
        int activityId = Integer.parseInt(ActivityType.getRef().getId());
        int resourceId = getResourceId(activityId);
        if (resourceId == R.drawable.activity_any && ActivityType.getParentRef() != null) {
            activityId = Integer.parseInt(ActivityType.getParentRef().getId());
            resourceId = getResourceId(activityId);
        }
        if (resourceId == R.drawable.activity_any) {
            // A non-numeric id makes parseInt throw, and a null root ref throws
            // NullPointerException.
            activityId = Integer.parseInt(ActivityType.getRootRef().getId());
            resourceId = getResourceId(activityId);
        }
        return resourceId;
    }

    /**
     * Similar to {@link #getCustomImageResourceId(ActivityType)} but uses separate activity images
     */
    public int getCustomTrainingPlanImageResourceId(ActivityType ActivityType) {
        // The chain here ends on tp_activity_any rather than activity_any, and far fewer ids have
        // their own training-plan drawable, so most types fall back to their root's image or to
        // the generic one.
        int activityId = Integer.parseInt(ActivityType.getRef().getId());
        int resourceId = getTrainingPlanResourceId(activityId);
        if (resourceId == R.drawable.tp_activity_any && ActivityType.getParentRef() != null) {
            activityId = Integer.parseInt(ActivityType.getParentRef().getId());
            resourceId = getTrainingPlanResourceId(activityId);
        }
        if (resourceId == R.drawable.tp_activity_any) {
            activityId = Integer.parseInt(ActivityType.getRootRef().getId());
            resourceId = getTrainingPlanResourceId(activityId);
        }
        return resourceId;
    }

    public ArrayList<ActivityType> getChallengeActivityTypes() {
        // A new list is built on each call, in CHALLENGE_ACTIVITY_TYPE_IDS order.
        ArrayList<ActivityType> allChallengeActivityTypes = new ArrayList<>();

        try {
            for (String challengeActivityTypeId : CHALLENGE_ACTIVITY_TYPE_IDS) {
                allChallengeActivityTypes.add(activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder()
                        .setActivityTypeId(challengeActivityTypeId)
                        .build()
                ));
            }
        } catch (UaException e) {
            MmfLogger.error("Error fetching activity type.", e);
        }

        return allChallengeActivityTypes;
    }

    public WorkoutActivityTypeGroup getActivityTypeGroupForGoals(String rootActivityTypeId) {
        WorkoutActivityTypeGroup groupName = WorkoutActivityTypeGroup.NONE;

        // Switching on a null String throws NullPointerException. This table differs from
        // getActivityTypeGroupFromId: for example, "24" gives WALK here but RUN there, and "22"
        // gives WALK here but INDOOR_RUN there, so the two must be edited separately.
        switch (rootActivityTypeId) {

            case "19":  // Bike Activity
            case "87":  // Indoor Cycling (Virtual Cycle)
            case "92":
            case "139": // Cyclo-cross
            case "81":
            case "11":  // Cycle
                groupName = WorkoutActivityTypeGroup.BIKE;
                break;

            case "16":  // Run/Jog
            case "25":  // Run Activity
            case "262": // Indoor Treadmill
                groupName = WorkoutActivityTypeGroup.RUN;
                break;

            case "63":  // Hiking
            case "175": // Snow Shoe
            case "22":  // Indoor Walk/Run
            case "9":   // Walk
            case "24":  // Hike
            case "58":  // Walking Stairs
            case "119": // Dog Walking
                groupName = WorkoutActivityTypeGroup.WALK;
                break;

            default:
                break;

        }

        return groupName;
    }

    private WorkoutActivityTypeGroup getActivityTypeGroupFromId(String id) {
        WorkoutActivityTypeGroup groupName;

        // Callers pass the root id, and any id not listed falls to NONE.
        switch (id) {
            case "9": // Walk
            case "848": //Goals Walk
            case "849":
                groupName = WorkoutActivityTypeGroup.WALK;
                break;

            case "16": // Run/Jog
            case "24": // Hike/Organized Hike
                groupName = WorkoutActivityTypeGroup.RUN;
                break;

            case "25": // Run Activity
                groupName = WorkoutActivityTypeGroup.INDOOR_RUN;
                break;

            case "20": // Swim activity
            case "15":  // Swim
                groupName = WorkoutActivityTypeGroup.SWIM;
                break;

            case "14":  // Indoor Run (Virtual Run)
                groupName = WorkoutActivityTypeGroup.INDOOR_RUN;
                break;

            case "22":  // Indoor Walk(Virtual Walk)
                groupName = WorkoutActivityTypeGroup.INDOOR_RUN;
                break;

            case "18":  // Gym
                groupName = WorkoutActivityTypeGroup.WEIGHT;
                break;

            case "10":  // Winter
            case "8":   // Dance
            case "23":  // Fitness Class
            case "12":  // Aerobics
            case "17":  // Video
            case "13":  // Winter
            case "1":   // Aerobics
            case "21":  // Strength Training
                groupName = WorkoutActivityTypeGroup.AEROBICS;
                break;


            case "11": // Bike
            case "19": // Bike activity
                groupName = WorkoutActivityTypeGroup.BIKE;
                break;

            default:
                groupName = WorkoutActivityTypeGroup.NONE;
                break;

        }

        return groupName;
    }

    private int getResourceId(int activityId) {
        // activity_any is returned for every unlisted id, and getCustomImageResourceId treats that
        // value as the signal to try the parent id and then the root id. Several ids share one
        // drawable, such as 11, 19, 36, 41 and 53 for activity_bike.
        switch (activityId) {
            case 57:
                return R.drawable.activity_canoe;
            case 257:
                return R.drawable.activity_kayak;
            case 137:
                return R.drawable.activity_horse;
            case 24: //hike
            case 234: // org hike
                return R.drawable.activity_hike;
            case 9: //walk
            case 848: //goals walk
            case 849:
                return R.drawable.activity_walk;
            case 73:
                return R.drawable.activity_tennis;
            case 259:
                return R.drawable.activity_basketball;
            case 154:
            case 145:
                return R.drawable.activity_golf;
            case 160:
            case 169:
            case 273:
                return R.drawable.activity_inlineskate;
            case 18: //gym
                return R.drawable.activity_gym;
            case 78:
            case 237:
            case 247:
                return R.drawable.activity_yoga;
            case 127:
            case 255:
                return R.drawable.activity_surf;
            case 64:
                return R.drawable.activity_hybridbike;
            case 11: //bike
            case 19: // bike activity
                return R.drawable.activity_bike;
            case 52: // cruiser bike
                return R.drawable.activity_cruiser;
            case 23:
                return R.drawable.activity_group;
            case 41: // Mountain bike
                return R.drawable.activity_bike;
            case 16: // run
            case 25: // run
                return R.drawable.activity_run;
            case 12:
            case 190:
                return R.drawable.activity_aerobics;
            case 17: // Video
                return R.drawable.activity_video;
            case 184:
            case 213:
                return R.drawable.activity_scuba;
            case 15:
            case 20: // swim activity
                return R.drawable.activity_swim;
            case 14:
                return R.drawable.activity_machine;
            case 29:
                return R.drawable.activity_sail;
            case 13: // Winter
            case 10: // Winter
                return R.drawable.activity_snow;
            case 204: // Pet Exercise--Dog Walking
                return R.drawable.activity_dogwalk;
            case 21:
            case 88:
                return R.drawable.activity_sports;
            case 94:
                return R.drawable.activity_windsurf;
            case 284:
                return R.drawable.activity_dive;
            case 211:
                return R.drawable.activity_elliptical;
            case 133:
            case 268:
            case 666:
            case 668:
            case 670:
            case 672:
                return R.drawable.activity_stairs;
            case 47:
            case 544:
                return R.drawable.activity_unicycle;
            case 36:
                return R.drawable.activity_bike;
            case 56: // bmx bike
                return R.drawable.activity_bmx;
            case 53: // spin bike
                return R.drawable.activity_bike;
            case 134:
                return R.drawable.activity_baseball;
            case 208: // treadmill running/walking
            case 262: // indoor treadmill
            case 599: // treadmill walking
            case 146: // treadmill walking
                return R.drawable.activity_treadmill;
            case 86: // ice skating
                return R.drawable.activity_iceskate;
            case 95: // skateboarding
            case 866: // longboard
                return R.drawable.activity_skateboard;
            case 138:
                return R.drawable.activity_water;
            case 277:
                return R.drawable.activity_waterski;
            default:
                return R.drawable.activity_any;
        }
    }

    @DrawableRes
    private int getTrainingPlanResourceId(int activityId) {
        switch (activityId) {

            case 9: //walk
            case 24: //hike
                return R.drawable.tp_activity_walk;

            case 16: // run
            case 25: // run
                return R.drawable.tp_activity_run;

            case 20: // swim activity
            case 15: // swim
                return R.drawable.tp_activity_swim;

            case 11: //bike
            case 19: // bike activity
                return R.drawable.tp_activity_cycle;

            case 18: //gym
                return R.drawable.tp_activity_gym;

            case 78: // yoga
            case 237:
            case 247:
                return R.drawable.tp_activity_yoga;

            case 259: // Basketball
                return R.drawable.tp_activity_basketball;

            case 154: // Golf
            case 145:
                return R.drawable.tp_activity_golf;

            case 134:
                return R.drawable.tp_activity_baseball;

            default:
                return R.drawable.tp_activity_any;
        }
    }
}
