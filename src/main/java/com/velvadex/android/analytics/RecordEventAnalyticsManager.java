/*
 * Turns workout lifecycle events (started, paused, finished, saved, discarded) into property maps
 * and passes each map with its event name to AnalyticsManager.trackGenericEvent. Each public track
 * method wraps its arguments in a SendWorkoutEventPropertiesTask and runs it with executeSerial.
 * onExecute picks a builder by event name, then adds the screen name and the selected activity
 * type with its parent and root; onPostExecute sends the result. The start event describes voice
 * feedback, coaching, live tracking, auto-pause and delay-start settings, while finished, saved
 * and discarded describe workout aggregates plus GPS and photo data from the pending workout. All
 * collaborators are injected fields, so the object works only after its binding has filled them.
 */
package com.velvadex.android.analytics;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * RecordEvents are Tracked for Analytics
 *
 */
@Singleton
public class RecordEventAnalyticsManager
{
    private final String TAG = RecordEventAnalyticsManager.class.getSimpleName();

    // Analytics Keys
    private static final String ANALYTICS_WORKOUT_STARTED = "workout_started";
    /**
     * The workout_* event names double as case labels in the onExecute switch, so a new event
     * needs both a constant here and a matching case there.
     */
    private static final String ANALYTICS_WORKOUT_FINISHED = "workout_finished";
    private static final String ANALYTICS_WORKOUT_PAUSED = "workout_paused";
    private static final String ANALYTICS_WORKOUT_SAVED = "workout_saved";
    private static final String ANALYTICS_WORKOUT_DISCARDED = "workout_discarded";
    /**
     * Property keys for the maps; their values come from WorkoutAggregates, PendingWorkout and
     * Workout fields in the builders below.
     */
    private static final String ANALYTICS_VARIABLE_WORKOUT_DURATION = "workout_duration";
    private static final String ANALYTICS_VARIABLE_WORKOUT_DISTANCE = "workout_distance";
    private static final String ANALYTICS_VARIABLE_WORKOUT_CADENCE = "workout_cadence";
    private static final String ANALYTICS_VARIABLE_WORKOUT_HEART_RATE = "workout_heart_rate";
    private static final String ANALYTICS_VARIABLE_WORKOUT_PACE = "workout_pace";
    private static final String ANALYTICS_VARIABLE_WORKOUT_SPEED = "workout_speed";
    private static final String ANALYTICS_VARIABLE_GPS_ACCURACY = "gps_accuracy";
    private static final String ANALYTICS_VARIABLE_GPS_PASS_FILTERS = "gps_pass_filter";
    private static final String ANALYTICS_VARIABLE_WORKOUT_CUSTOM_NAME = "workout_custom_name";
    private static final String ANALYTICS_VARIABLE_WORKOUT_NOTES_ADDED = "workout_notes_added";
    private static final String ANALYTICS_VARIABLE_WORKOUT_WORKOUT_PRIVACY = "workout_privacy";
    private static final String ANALYTICS_VARIABLE_WORKOUT_PHOTOS_ADDED = "workout_photos_added";
    private static final String ANALYTICS_VARIABLE_PHOTOS_TAKEN = "photos_taken";

    /**
     * Filled for every handled event by addDefaultWorkoutEventProperties from the selected
     * activity type and its ancestors.
     */
    private static final String ANALYTICS_VARIABLE_RECORD_TYPE = "activity_type";
    private static final String ANALYTICS_VARIABLE_RECORD_TYPE_PARENT = "parent_activity_type";
    private static final String ANALYTICS_VARIABLE_RECORD_TYPE_ROOT = "root_activity_type";
    /**
     * On/off settings are reported as these two strings rather than booleans; delay_start is the
     * exception and mixes Disabled with a millisecond number.
     */
    private static final String VALUE_DISABLED = "Disabled";
    private static final String VALUE_ENABLED = "Enabled";

    private static final String SCREEN_NAME = "screen_name";

    private static final String RECORD_LIVE_TRACKING = "record_live_tracking";

    private static final String VOICE_FEEDBACK = "voice_feedback";
    private static final String VOICE_FEEDBACK_INTERVAL = "voice_feedback_interval";
    private static final String VOICE_FEEDBACK_TOTAL_DISTANCE = "voice_feedback_total_distance";
    private static final String VOICE_FEEDBACK_TOTAL_TIME = "voice_feedback_total_time";
    /**
     * These three keys contain a slash, one key covering both pace and speed.
     */
    private static final String VOICE_FEEDBACK_AVERAGE = "voice_feedback_average_pace/speed";
    private static final String VOICE_FEEDBACK_CURRENT = "voice_feedback_current_pace/speed";
    private static final String VOICE_FEEDBACK_SPLIT = "voice_feedback_split_pace/speed";
    private static final String VOICE_FEEDBACK_HEART_RATE = "voice_feedback_heart_rate";
    private static final String VOICE_FEEDBACK_TIME_OF_DAY = "voice_feedback_time_of_day";

    private static final String AUTO_PAUSE = "auto_pause";

    private static final String DELAY_START = "delay_start";

    private static final String COACHING_ENABLED = "coaching";
    private static final String COACHING_TYPE = "coaching_type";
    private static final String COACHING_TARGET = "coaching_target";
    private static final String COACHING_TONES = "coaching_tones";
    private static final String COACHING_VOICE = "coaching_voice";
    private static final String COACHING_FREQUENCY = "coaching_frequency";

    /**
     * Package-visible so the inject adapter in the same package can assign it; the fields are null
     * until that happens.
     */
    @ForApplication
    @Inject
    Context context;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    RecordSettingsStorage recordSettingsStorage;

    @Inject
    RecordSettingsDao recordSettings;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    ActivityTypeManager activityTypeManager;

    public void trackWorkoutStarted(String screenName)
    {
        new SendWorkoutEventPropertiesTask(screenName, ANALYTICS_WORKOUT_STARTED).executeSerial();
    }

    /**
     * Paused carries no event-specific values, only the screen name and activity-type properties
     * every event gets.
     */
    public void trackWorkoutPaused(String screenName)
    {
        new SendWorkoutEventPropertiesTask(screenName, ANALYTICS_WORKOUT_PAUSED).executeSerial();
    }

    public void trackWorkoutFinished(Workout workout, PendingWorkout pendingWorkout, String screenName)
    {
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, ANALYTICS_WORKOUT_FINISHED).executeSerial();
    }

    /**
     * workoutNameIsCustom is stored unchanged, so a null here becomes a null workout_custom_name
     * value.
     */
    public void trackWorkoutSaved(Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom, String screenName)
    {
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, workoutNameIsCustom, ANALYTICS_WORKOUT_SAVED).executeSerial();
    }

    public void trackWorkoutDiscarded(Workout workout, PendingWorkout pendingWorkout, String screenName)
    {
        new SendWorkoutEventPropertiesTask(screenName, workout, pendingWorkout, ANALYTICS_WORKOUT_DISCARDED).executeSerial();
    }

    /**
     * Forms for screens that have no pending workout (or no workout at all, for a discard): the
     * event then leaves out the values those would give.
     */
    public void trackWorkoutFinished(Workout workout, String screenName)
    {
        // A null pending workout makes the finished builder skip photos_taken.
        trackWorkoutFinished(workout, null, screenName);
    }

    public void trackWorkoutSaved(Workout workout, Boolean workoutNameIsCustom, String screenName)
    {
        trackWorkoutSaved(workout, null, workoutNameIsCustom, screenName);
    }

    public void trackWorkoutDiscarded(String screenName)
    {
        // With both null the discard builder starts from an empty map, so the event carries only
        // the screen name and activity types.
        trackWorkoutDiscarded(null, null, screenName);
    }

    /**
     * Holds the call's arguments until onExecute runs; the map onExecute returns is the one
     * onPostExecute sends.
     */
    private class SendWorkoutEventPropertiesTask extends ExecutorTask<Void, Void, Map<String, Object>>
    {
        private Workout workout;
        private PendingWorkout pendingWorkout;
        private String screenName;
        private String analyticsKey;
        private Boolean workoutNameIsCustom;

        SendWorkoutEventPropertiesTask(String screenName, String analyticsKey)
        {
            // Started and paused events need no workout, pending workout or name flag, so all
            // three stay null.
            this(screenName, null, null, null, analyticsKey);
        }

        SendWorkoutEventPropertiesTask(String screenName, Workout workout, PendingWorkout pendingWorkout, String analyticsKey)
        {
            this(screenName, workout, pendingWorkout, null, analyticsKey);
        }

        SendWorkoutEventPropertiesTask(String screenName, Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom, String analyticsKey)
        {
            this.screenName = screenName;
            this.workout = workout;
            this.pendingWorkout = pendingWorkout;
            this.analyticsKey = analyticsKey;
            this.workoutNameIsCustom = workoutNameIsCustom;
        }

        /**
         * Only the five workout keys defined above are handled. Any other key leaves the map null,
         * and addDefaultWorkoutEventProperties then dereferences it. The finished and saved
         * builders expect a non-null workout; a null pending workout leaves its values out.
         */
        @Override
        protected Map<String, Object> onExecute(Void... params)
        {
            Map parametersMap = null;
            switch (analyticsKey)
            {
                case ANALYTICS_WORKOUT_STARTED:
                    parametersMap = buildTrackStartWorkoutProperties();
                    break;
                case ANALYTICS_WORKOUT_FINISHED:
                    parametersMap = buildTrackWorkoutFinishedProperties(workout, pendingWorkout);
                    break;
                case ANALYTICS_WORKOUT_SAVED:
                    parametersMap = buildTrackWorkoutSavedProperties(workout, pendingWorkout, workoutNameIsCustom);
                    break;
                case ANALYTICS_WORKOUT_PAUSED:
                    parametersMap = new HashMap<String, Object>();
                    break;
                case ANALYTICS_WORKOUT_DISCARDED:
                    parametersMap = buildTrackWorkoutDiscardedProperties(workout, pendingWorkout);
            }
            // Runs after the switch so each handled event, including the empty paused map, gets
            // screen_name and the three activity-type keys.
            addDefaultWorkoutEventProperties(parametersMap, screenName);
            return parametersMap;
        }

        @Override
        protected void onPostExecute(Map<String, Object> properties)
        {
            // The event name sent is the same key that chose the builder in onExecute.
            analyticsManager.trackGenericEvent(analyticsKey, properties);
        }
    }

    /**
     * Records the selected record activity type and walks its parent references to find the direct
     * parent and the topmost ancestor. For a chain A to B to C where C has no parent, the first
     * pass fetches B and keeps it as parent, the second fetches C as root, and the loop stops,
     * giving A, B and C. A type with no parent yields its own name as root and an empty parent.
     * The selected type must be non-null, since its parent reference and name are read without a
     * check.
     */
    private void addDefaultWorkoutEventProperties(Map<String, Object> properties, String screenName)
    {
        properties.put(SCREEN_NAME, screenName);

        ActivityType selectedRecordActivityType = activityTypeManagerHelper.getSelectedRecordActivityType();
        ActivityType parentActivityType = null;

        // Walk up the parent chain to find the direct parent and the root activity type
        ActivityType rootActivityType = selectedRecordActivityType;
        while(rootActivityType.getParentRef() != null)
        {
            try
            {
                rootActivityType = activityTypeManager.fetchActivityType(rootActivityType.getParentRef());
            }
            catch (UaException e)
            {
                MmfLogger.error("Error getting activity type", e);
                // On a fetch failure the walk stops, so root is the last type reached, which can
                // be the selected type itself or an intermediate ancestor, and the event is still
                // sent.
                break;
            }
            // Only the first fetched ancestor is kept as parent; later passes move root upward
            // without touching it.
            if(parentActivityType == null && rootActivityType != null)
            {
                parentActivityType = rootActivityType;
            }
        }

        properties.put(ANALYTICS_VARIABLE_RECORD_TYPE, selectedRecordActivityType.getName());
        properties.put(ANALYTICS_VARIABLE_RECORD_TYPE_PARENT, parentActivityType == null ? "" : parentActivityType.getName());
        properties.put(ANALYTICS_VARIABLE_RECORD_TYPE_ROOT, rootActivityType.getName());
    }

    /**
     * photos_taken is the length of the pending workout's photo array, with a null array counted
     * as 0; without a pending workout the key is absent.
     */
    private Map buildTrackWorkoutFinishedProperties(Workout workout, PendingWorkout pendingWorkout)
    {
        Map properties = buildSharedTrackWorkoutsProperties(workout);
        if (pendingWorkout != null)
        {
            properties.put(ANALYTICS_VARIABLE_PHOTOS_TAKEN, pendingWorkout.getPhotoList() == null ? 0 : pendingWorkout.getPhotoList().length);
        }
        return properties;
    }

    /**
     * Adds to the shared aggregates the GPS accuracy, GPS filter result and photo count when a
     * pending workout exists, plus the name flag, notes flag and privacy description. workout must
     * be non-null because its notes and privacy are read directly.
     */
    private Map buildTrackWorkoutSavedProperties(Workout workout, PendingWorkout pendingWorkout, Boolean workoutNameIsCustom)
    {
        Map properties = buildSharedTrackWorkoutsProperties(workout);
        if (pendingWorkout != null)
        {
            properties.put(ANALYTICS_VARIABLE_GPS_ACCURACY, pendingWorkout.getGpsAvgAccuracy());
            properties.put(ANALYTICS_VARIABLE_GPS_PASS_FILTERS, pendingWorkout.getGpsFilterPass());
            properties.put(ANALYTICS_VARIABLE_WORKOUT_PHOTOS_ADDED, pendingWorkout.getPhotoList() == null ? 0 : pendingWorkout.getPhotoList().length);
        }
        properties.put(ANALYTICS_VARIABLE_WORKOUT_CUSTOM_NAME, workoutNameIsCustom);
        // True only for non-null, non-empty notes: null and an empty string both give false.
        properties.put(ANALYTICS_VARIABLE_WORKOUT_NOTES_ADDED, workout.getNotes() != null && !workout.getNotes().isEmpty());
        // workout_privacy is left out entirely when no privacy is set, rather than stored as null.
        if(workout.getPrivacy() != null)
        {
            properties.put(ANALYTICS_VARIABLE_WORKOUT_WORKOUT_PRIVACY, workout.getPrivacy().getPrivacyDescription());
        }
        return properties;
    }

    private Map buildTrackWorkoutDiscardedProperties(Workout workout, PendingWorkout pendingWorkout)
    {
        // A null workout still gets a fresh mutable map, so the GPS values and default properties
        // can be put into it.
        Map properties = workout == null ? new HashMap() : buildSharedTrackWorkoutsProperties(workout);
        if (pendingWorkout != null)
        {
            properties.put(ANALYTICS_VARIABLE_GPS_ACCURACY, pendingWorkout.getGpsAvgAccuracy());
            properties.put(ANALYTICS_VARIABLE_GPS_PASS_FILTERS, pendingWorkout.getGpsFilterPass());
        }
        return properties;
    }

    /**
     * Builds a fresh map with duration, distance, cadence, heart rate, pace and speed from the
     * workout aggregates; null aggregates give an empty map. Values are stored as returned, so
     * null aggregate fields become null entries.
     */
    private Map buildSharedTrackWorkoutsProperties(Workout workout)
    {
        WorkoutAggregates aggregates = workout.getAggregates();

        Map properties = new HashMap();
        if (aggregates != null)
        {
            properties.put(ANALYTICS_VARIABLE_WORKOUT_DURATION, aggregates.getActiveTimeTotal());
            properties.put(ANALYTICS_VARIABLE_WORKOUT_DISTANCE, aggregates.getDistanceTotal());
            properties.put(ANALYTICS_VARIABLE_WORKOUT_CADENCE, aggregates.getCadenceAvg());
            properties.put(ANALYTICS_VARIABLE_WORKOUT_HEART_RATE, aggregates.getHeartRateAvg());
            // Pace is the reciprocal of average speed in whatever unit getSpeedAvg uses: a speed
            // of 2.5 gives 0.4. A null or zero speed gives 0 instead of a division, and because
            // the other branch is a double the stored value is 0.0 as a Double.
            properties.put(ANALYTICS_VARIABLE_WORKOUT_PACE, (aggregates.getSpeedAvg() == null || aggregates.getSpeedAvg() == 0) ? 0 : 1 / aggregates.getSpeedAvg());
            properties.put(ANALYTICS_VARIABLE_WORKOUT_SPEED, aggregates.getSpeedAvg());
        }

        return properties;
    }

    /**
     * Snapshots the settings in effect when recording starts: live tracking, voice feedback
     * interval and toggles, auto-pause, delay start and coaching. delay_start is Disabled for a
     * zero delay and otherwise the delay in milliseconds, so that key may hold either a string or
     * a number.
     */
    private Map buildTrackStartWorkoutProperties()
    {
        Map properties = new HashMap();

        VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();
        FeedbackSettings feedback = voiceSettings.getFeedbackSettings();
        CoachingSettings coaching = voiceSettings.getCoachingSettings();
        // Both child settings objects are refreshed through the DAO before any of their fields are
        // read below.
        voiceSettingsDao.refresh(feedback);
        voiceSettingsDao.refresh(coaching);
        
        //Live Tracking
        properties.put(RECORD_LIVE_TRACKING, UserInfo.getLiveTracking() ? VALUE_ENABLED : VALUE_DISABLED);

        //Voice Feedback
        properties.put(VOICE_FEEDBACK, (voiceSettings.getFeedbackEnabled()) ? VALUE_ENABLED : VALUE_DISABLED);
        // A distance feedback type reports the goal distance in meters even if it is null; any
        // other type reports the goal duration in seconds, and only when it is set.
        if (voiceSettings.getFeedbackSettings().getType() == FeedbackType.DISTANCE)
        {
            properties.put(VOICE_FEEDBACK_INTERVAL, feedback.getGoalDistanceMeters());
        }
        else
        {
            if (feedback.getGoalDurationSec() != null)
            {
                properties.put(VOICE_FEEDBACK_INTERVAL, feedback.getGoalDurationSec());
            }
        }
        // Each toggle is a nullable Boolean, so the null check runs first to avoid unboxing a
        // null; null reads as Disabled.
        properties.put(VOICE_FEEDBACK_TOTAL_DISTANCE, ((feedback.getDistanceEnabled() != null) &&  feedback.getDistanceEnabled()) ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_TOTAL_TIME, ((feedback.getDurationEnabled() != null) &&  feedback.getDurationEnabled()) ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_AVERAGE, (feedback.getAvgPaceSpeedEnabled() != null) && feedback.getAvgPaceSpeedEnabled() ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_CURRENT, (feedback.getCurrPaceSpeedEnabled() != null) && feedback.getCurrPaceSpeedEnabled() ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_SPLIT, (feedback.getSplitsEnabled() != null) && feedback.getSplitsEnabled() ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_HEART_RATE, (feedback.getCurrentHeartRateEnabled() != null) && feedback.getCurrentHeartRateEnabled() ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(VOICE_FEEDBACK_TIME_OF_DAY, (feedback.getTimeOfDayEnabled() != null) && feedback.getTimeOfDayEnabled() ? VALUE_ENABLED : VALUE_DISABLED);

        //Auto Pause
        properties.put(AUTO_PAUSE, recordSettingsStorage.isUseAutoPause() ? VALUE_ENABLED : VALUE_DISABLED);

        //Delay Start
        properties.put(DELAY_START, recordSettings.getRecordSettings().getDelayStartMs() == 0 ? VALUE_DISABLED : recordSettings.getRecordSettings().getDelayStartMs());

        //Coaching
        properties.put(COACHING_ENABLED, (voiceSettings.getCoachingEnabled() != null && voiceSettings.getCoachingEnabled()) ? VALUE_ENABLED : VALUE_DISABLED);
        // Coaching type, target speed and frequency are recorded even when coaching is disabled,
        // and getType() must be non-null because its display name is read without a check.
        properties.put(COACHING_TYPE,coaching.getType().getDisplayName());
        properties.put(COACHING_TARGET, coaching.getGoalSpeedMetersPerSecond());
        // One audio type feeds two flags: TONES enables only coaching_tones, TTS only
        // coaching_voice, and any other value leaves both Disabled.
        properties.put(COACHING_TONES, coaching.getAudioType() == AudioType.TONES ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(COACHING_VOICE, coaching.getAudioType() == AudioType.TTS ? VALUE_ENABLED : VALUE_DISABLED);
        properties.put(COACHING_FREQUENCY, coaching.getFrequencySec());

        return properties;
    }
}
