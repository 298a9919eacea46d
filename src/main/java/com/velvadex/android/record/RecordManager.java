/*
 * Runs the lifecycle of recording a workout: warming up sensors, starting, stopping, and
 * recovering a recording that the timer still reports as running. Each public entry point checks
 * the shared hasStartedRecording flag and then launches at most one background task of its kind. A
 * task loads data in onExecute, changes state and calls the other managers in onPostExecute, and
 * clears its own reference in onFinally. Sensor warm-up is handled by a Handler that posts a
 * delayed watchdog message and releases sensors if no recording begins in time. A delayed start
 * goes through a countdown whose final update calls startRecording again with every check and the
 * delay skipped.
 */
package com.velvadex.android.record;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.RecordEventAnalyticsManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.api.data.PhotoInfo;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.RecordTimerStorage;
import com.velvadex.android.common.SensorDataManager;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BluetoothStateChangedEvent;
import com.velvadex.android.event.type.CountDownEvent;
import com.velvadex.android.event.type.CountDownStartEvent;
import com.velvadex.android.event.type.RecordManagerPrepareTimeoutEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The dependency fields are package-private so the generated adapter in the same package can
 * assign them after the no-argument constructor runs. Nothing may use them before that injection
 * finishes.
 */
@Singleton
public class RecordManager {
    private static final String TAG = RecordManager.class.getSimpleName();

    /**
     * 10 * 60 * 1000 = 600,000 ms. For example, a device clock 11 minutes behind gives a
     * difference of 660,000 ms, which blocks a location-aware start unless checks are skipped.
     */
    private static final int SYSTEM_CLOCK_DIFF_TOLERANCE_MS = 10 * 60 * 1000;           // 10 minutes in msec
    /**
     * A Bluetooth STATE_ON event waits 5,000 ms before sensors are prepared again and devices
     * auto-connect.
     */
    private static final long BLUETOOTH_WARMUP_TIMEOUT_MS = 5 * 1000;
    /**
     * 60,000 ms. This is both the delay of the watchdog message and the elapsed time at which
     * warm-up is abandoned.
     */
    private static final int SENSOR_WARMUP_TIMEOUT_MS = 60 * 1000;

    /**
     * Created during field initialization, so the no-argument Handler binds to the Looper of the
     * thread that constructs RecordManager; that thread must have one.
     */
    private MySensorPrepareHandler sensorPrepareHandler = new MySensorPrepareHandler();

    /**
     * Warms up location, hardware sensors and paired devices before a workout. It uses message 0
     * as a watchdog: when the message fires with no recording under way, it posts a timeout event
     * and shuts warm-up down.
     */
    private class MySensorPrepareHandler extends Handler {
        /**
         * Start of the current warm-up window in elapsed realtime. It stays 0 until prepare first
         * runs.
         */
        private long prepareRecordTime = 0;

        public void prepare() {
            // Does nothing during a workout. Otherwise a prepare call would switch devices back to
            // the non-workout connect strategy and restart the watchdog mid-recording.
            if (hasStartedRecording) return;

            prepareRecordTime = mmfSystemTime.elapsedRealtime();

            deviceManagerWrapper.setConnectStrategyForAll(DeviceWrapper.NON_WORKOUT_CONNECT_STRATEGY);
            // Connects once and then clears the connect flag, so later prepare calls skip
            // connecting until the watchdog sets the flag back to true.
            if (shouldAutoConnect()) {
                deviceManagerWrapper.connectToAllDevices();
                deviceManagerWrapper.setShouldConnectToDevices(false);
            }
            locationManager.startLocationUpdates();
            hwSensorManager.reconnectSensors();
            sensorDataManager.startSensorDataRegistration();
            // scheduleTimeout removes any pending message first, so repeated prepare calls restart
            // the 60-second window and leave only one watchdog queued.
            scheduleTimeout();
        }

        /**
         * Called after a successful start or recovery. It cancels the watchdog, puts devices on
         * the workout strategy, and stops location updates for activity types that do not use
         * location.
         */
        public void onRecordStarted(ActivityType activityType) {
            cancelTimeout();
            deviceManagerWrapper.setConnectStrategyForAll(DeviceWrapper.WORKOUT_CONNECT_STRATEGY);
            if (!activityType.isLocationAware()) {
                locationManager.stopLocationUpdates();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A watchdog that fires after a recording has begun is ignored.
            if (hasStartedRecording) return;
            // Posted each time the watchdog gets past the guard, before the elapsed time is
            // checked.
            eventBus.post(new RecordManagerPrepareTimeoutEvent());
            long duration = SystemClock.elapsedRealtime() - prepareRecordTime;
            // For example, a message delivered 60,000 ms after prepare gives duration >= 60,000.
            // Location and sensors are then released, and the connect flag is set again so the
            // next prepare auto-connects. Below the threshold, the only effect is the log line.
            if (duration >= SENSOR_WARMUP_TIMEOUT_MS) {
                MmfLogger.debug(TAG + " sensor prepare timeout. duration=" + duration);
                locationManager.stopLocationUpdates();
                hwSensorManager.disconnectAllSensors();
                deviceManagerWrapper.setShouldConnectToDevices(true);
            } else {
                MmfLogger.debug(TAG + " sensor prepare extended. duration=" + duration);
            }
        }

        /**
         * Message code 0 is the only kind this handler sends or removes.
         */
        private void cancelTimeout() { removeMessages(0); }
        private void scheduleTimeout() {
            cancelTimeout();
            sendEmptyMessageDelayed(0, SENSOR_WARMUP_TIMEOUT_MS);
        }
    }

    @Inject
    UserManager userManager;
    @Inject
    StatsDataManager statsDataManager;
    @Inject
    SystemSettings systemSettings;
    @Inject
    EventBus eventBus;
    @Inject
    RecordSettingsDao recordSettingsDao;
    @Inject
    RecordTimer recordTimer;
    @Inject
    GpsStatusManager gpsStatusManager;
    @Inject
    RecordSettingsStorage recordSettingsStorage;
    @Inject
    RecordTimerStorage recordTimerStorage;
    @Inject
    LocationManager locationManager;
    @Inject
    AppConfig appConfig;
    @Inject
    NtpSystemTime ntpSystemTime;
    @Inject
    AnalyticsManager analytics;
    @Inject
    RecordEventAnalyticsManager recordEventAnalyticsManager;
    /**
     * The ForApplication qualifier selects the application-level Context. It is used to find the
     * external cache dir for the harness and to start and stop RecordService.
     */
    @ForApplication
    @Inject
    Context context;
    @Inject
    MmfSystemTime mmfSystemTime;
    @Inject
    SensorDataManager sensorDataManager;
    @Inject
    HwSensorManager hwSensorManager;
    @Inject
    RecordStatsStorage recordStatsStorage;
    @Inject
    RecordHarness recordHarness;
    @Inject
    RecordNotificationManager notificationManager;
    @Inject
    VoiceFeedbackManager voiceFeedbackManager;
    @Inject
    VoiceSettingsDao voiceSettingsDao;
    @Inject
    UserRoutePreferenceManager userRouteManager;
    @Inject
    PowerManager powerManager;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    RecordLiveTrackingManager recordLiveTrackingManager;
    @Inject
    SystemFeatures systemFeatures;
    @Inject
    SessionStartedManager sessionStartedManager;
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    PaceSpeedFormat paceSpeedFormat;
    @Inject
    DurationFormat durationFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Set to true in the post-execute step of a successful start or recovery, and back to false
     * near the end of the stop task's post-execute step. It is read by the prepare handler and by
     * every public entry point.
     */
    private boolean hasStartedRecording = false;

    /**
     * Each reference is non-null only while its task is in flight, which stops a second task of
     * the same kind from being launched. Each task clears its own reference in onFinally.
     */
    private MyStartRecordingTask startRecordingTask;
    private MyStopRecordingTask stopRecordingTask;
    private MyRecoverRecordingTask recoverRecordingTask;

    public RecordManager() {
    }

    /**
     * Recovers only when the timer reports a workout in progress but this instance has not started
     * one. This is the case, for example, after the process was restarted mid-workout.
     */
    public void checkRecovery() {
        if (recordTimer.isRecordingWorkout() && !hasStartedRecording) {
            recoverRecording();
        }
    }

    public void prepareRecord() {
        sensorPrepareHandler.prepare();
    }

    public void startRecording() {
        startRecording(false, false);
    }

    public void startRecording(boolean skipChecks) {
        startRecording(skipChecks, false);
    }
    /**
     * Start a recording
     */
    public void startRecording(boolean skipChecks, boolean skipDelay) {
        // An unauthenticated user or a recording already in progress only produces a log line.
        if (hasStartedRecording || !userManager.isAuthenticated()) {
            MmfLogger.debug(TAG + " startRecording bailed out.");
            return;
        }
        // A call made while a start task is still pending is dropped along with its flags. For
        // example, startRecording(true) arriving during a startRecording(false) task has no
        // effect.
        if (startRecordingTask == null) {
            startRecordingTask = new MyStartRecordingTask(skipChecks, skipDelay);
            startRecordingTask.execute();
        }
    }

    /**
     * Stop a recording
     */
    public void stopRecording() {
        // Stopping only applies to a recording that has started; a duplicate call during a pending
        // stop task is dropped below.
        if (!hasStartedRecording) {
            MmfLogger.debug(TAG + " stopRecording bailed out.");
            return;
        }
        if (stopRecordingTask == null) {
            stopRecordingTask = new MyStopRecordingTask();
            stopRecordingTask.execute();
        }
    }

    /**
     * Recover a recording
     */
    protected void recoverRecording() {
        // Same guards as startRecording, but no checks and no countdown follow.
        if (hasStartedRecording || !userManager.isAuthenticated()) {
            MmfLogger.debug(TAG + " recoverRecording bailed out.");
            return;
        }
        if (recoverRecordingTask == null) {
            recoverRecordingTask = new MyRecoverRecordingTask();
            recoverRecordingTask.execute();
        }
    }

    // region Count Down Methods
    // COUNT DOWN METHODS

    public void startCountDown(long lengthMillis) {
        // Each countdown gets a new listener. Its final update restarts the start flow with both
        // skips set, so the checks are not repeated and the delay does not start another
        // countdown.
        recordTimer.startCountDown(lengthMillis, new MyCountDownTimerListener());
    }

    public void stopCountDown() {
        recordTimer.stopCountDown();
    }

    public long getCountDownTimeLeft() {
        return recordTimer.getCountDownTime();
    }

    private class MyCountDownTimerListener implements RecordTimer.CountDownTimerListener {
        @Override
        public void onCountDownStarted() {
            eventBus.postAsync(new CountDownStartEvent());
        }

        @Override
        public void onCountDownUpdate(long timeLeftMillis) {
            eventBus.postAsync(new CountDownEvent(timeLeftMillis));
            // A final update of 0 or less triggers the real start. The start task that began this
            // countdown returned false, so hasStartedRecording is still false and the call is not
            // rejected for that reason.
            if (timeLeftMillis <= 0) {
                startRecording(true, true);
            }
        }
    }

    // endregion

    @Subscribe
    public void onBluetoothStateChangedEvent(BluetoothStateChangedEvent event) {
        // new Handler() binds to the Looper of the thread delivering this event, so that thread
        // must have one.
        if (event.getState() == BluetoothAdapter.STATE_ON) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // prepareRecord auto-connects and clears the connect flag when it runs. The
                    // check below therefore passes only when prepare returned early because a
                    // recording is under way and the flag was still set.
                    prepareRecord();

                    if (shouldAutoConnect()) {
                        deviceManagerWrapper.autoConnectToAvailableDevices(true);
                    }
                }
            }, BLUETOOTH_WARMUP_TIMEOUT_MS);
        }
    }

    /**
     * All three conditions must hold. The last flag is cleared by prepare after connecting and set
     * again by the watchdog timeout.
     */
    private boolean shouldAutoConnect() {
        return systemFeatures.hasBleSupport() &&
                !deviceManagerWrapper.isUpdatingFirmware() &&
                deviceManagerWrapper.shouldConnectToDevices();
    }

    /**
     * AsyncTask class that starts a recording
     */
    private class MyStartRecordingTask extends ExecutorTask<Void, Void, Boolean> {
        /**
         * Loaded in onExecute and reused in onPostExecute and by the analytics task.
         */
        private RecordSettings recordSettings;
        private ActivityType activityType;
        /**
         * NTP time minus device time, so it is positive when the device clock is behind. It is
         * only computed once the first two checks pass, and stays 0 otherwise; in that case the
         * result is false and the value is never logged.
         */
        private long systemTimeDiff;
        private final boolean skipChecks;
        private final boolean skipDelay;

        private MyStartRecordingTask(boolean skipChecks, boolean skipDelay) {
            this.skipChecks = skipChecks;
            this.skipDelay = skipDelay;
        }

        @Override
        protected Boolean onExecute(Void... params) {
            // Opened before any check runs; the stop task closes it as its last step.
            recordHarness.open(context.getExternalCacheDir());
            recordSettings = recordSettingsDao.getRecordSettings();
            activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            boolean canStart = true;

            // The checks run in order: location services, power-save mode (API 21 and up), the
            // clock, then the start delay. The first one that fails posts a dialog action event
            // and makes the result false. skipChecks bypasses the first three, and skipDelay
            // bypasses only the countdown. Activity types that do not use location pass the first
            // three regardless.
            if(!skipChecks && activityType.isLocationAware() && !systemSettings.areLocationServicesEnabled()) {
                canStart = false;
                eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.SHOW_NO_LOC_SERVICE));
            } else if (!skipChecks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activityType.isLocationAware() && systemSettings.isPowerSaveMode()) {
                canStart = false;
                eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.POWER_SAVE_MODE));
            } else {
                // check if system time is right
                systemTimeDiff = ntpSystemTime.currentTimeMillis() - mmfSystemTime.currentTimeMillis();
                // Math.abs makes a clock that is too fast fail the same way as one that is too
                // slow.
                if(!skipChecks && activityType.isLocationAware() && Math.abs(systemTimeDiff) > SYSTEM_CLOCK_DIFF_TOLERANCE_MS) {
                    canStart = false;
                    eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.SYSTEM_CLOCK_WRONG));
                } else {
                    Long delayStartMs = recordSettings.getDelayStartMs();
                    // A delay that is null or 0 starts at once. A delay of 10,000 ms instead
                    // starts a countdown and returns false; the recording begins when that
                    // countdown reaches 0.
                    if(!skipDelay && delayStartMs != null && delayStartMs > 0) {
                        canStart = false;
                        startCountDown(delayStartMs);
                    }
                }
            }

            return canStart;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A false result changes nothing here; the task reference is still cleared in
            // onFinally.
            if (result) {
                // Set before the start sequence, so the onRecordStarted and prepare paths below
                // treat the workout as running.
                hasStartedRecording = true;
                // continue starting the recording
                User user = userManager.getCurrentUser();
                CalorieCalculator calorieCalculator = new CalorieCalculator(user, activityType);
                MmfLogger.info("START RECORDING: \n  appVersion=" + appConfig.getVersionName() + " " + appConfig.getVersionCode() +
                        "\n  workoutActivity=" + (activityType != null ? (activityType.getRef().getId() + " - " + activityType.getName()) : "null") +
                        "\n  user=" + (user != null ? (user.getId() + " - " + user.getUsername()) : "null") +
                        "\n  liveTracking=" + UserInfo.getLiveTracking() +
                        "\n  autoPause=" + recordSettingsStorage.isUseAutoPause() +
                        "\n  isAtlasGearSelected=" + deviceManagerWrapper.isAtlasGearSelected() +
                        "\n  isAtlasConnected=" + deviceManagerWrapper.isAtlasConnected() +
                        "\n  ntpTime=" + ntpSystemTime.hasNtpTime() +
                        "\n  systemTimeDiff=" + systemTimeDiff +
                        "\n  isLocationAware=" + activityType.isLocationAware() +
                        "\n  areLocationServicesEnabled=" + systemSettings.areLocationServicesEnabled() +
                        "\n  isPowerSaveMode=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && systemSettings.isPowerSaveMode()) +
                        "\n  gpsStatusEvent=" + gpsStatusManager.getGpsStatus());

                // create the pendingId to be used while recording the workout
                PendingWorkoutManager.createRecordLocalId();

                // Location updates are turned on or off again here because the activity type may
                // differ from the one in use when prepare ran.
                if (activityType.isLocationAware()) {
                    locationManager.startLocationUpdates();
                } else {
                    locationManager.stopLocationUpdates();
                }
                sensorPrepareHandler.onRecordStarted(activityType);
                recordTimer.onStartWorkout(calorieCalculator);
                statsDataManager.onStartRoute();
                sensorDataManager.startSensorDataRegistration();
                voiceFeedbackManager.onStartWorkout();
                notificationManager.onStartWorkout();
                recordLiveTrackingManager.createLiveTracker();
                // RecordService runs for as long as the recording does; the stop task stops it
                // with the same Context.
                Intent recordServiceIntent = new Intent(context, RecordService.class);
                context.startService(recordServiceIntent);
                // Analytics events are sent from a separate background task so they do not delay
                // the rest of this method.
                new MyStartRecordAnalyticsTask(recordSettings).execute();
                sessionStartedManager.setSessionTimeout(true);
                boolean useSpeed = false;
                // For example, a bike activity, or any activity with the speed override set, gives
                // useSpeed = true. The value travels to subscribers inside RecordStartedEvent.
                if ((activityType != null && activityTypeManagerHelper.isBike(activityType)) || recordSettingsStorage.isSpeedOverride()){
                    useSpeed = true;
                }
                eventBus.post(new RecordStartedEvent(useSpeed));
            }
        }

        /**
         * Without this reset, the null check in startRecording would drop every later call.
         */
        @Override
        protected void onFinally() {
            // Set the task reference to null on start completion
            startRecordingTask = null;
        }
    }

    /**
     * Sends four generic events for the workout just started: live tracking, auto pause, delay
     * start, and the route in use.
     */
    private class MyStartRecordAnalyticsTask extends ExecutorTask<ActivityType, Void, Void> {
        private RecordSettings recordSettings;

        public MyStartRecordAnalyticsTask(RecordSettings recordSettings) {
            this.recordSettings = recordSettings;
        }

        @Override
        protected Void onExecute(ActivityType... params) {
            recordEventAnalyticsManager.trackWorkoutStarted(RecordFragment.class.getName());

            if (UserInfo.getLiveTracking()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Record Live Tracking", "Enabled");
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Record Live Tracking", "Disabled");
            }

            if (recordSettingsStorage.isUseAutoPause()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Auto Pause", "Enabled");
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Auto Pause", "Disabled");
            }

            // A null or 0 delay counts as Disabled, matching the start task, which only counts
            // down for a positive delay.
            if (recordSettings.getDelayStartMs() == null || recordSettings.getDelayStartMs() == 0) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Delay Start", "Disabled");
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Delay Start", "Enabled");
            }

            // When a route is selected, its id is sent as the event label instead of Enabled.
            if (userRouteManager.getUserRouteId() != null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout With Route", userRouteManager.getUserRouteId().toString());
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout With Route", "No");
            }
            return null;
        }
    }

    /**
     * AsyncTask class that stops a recording
     */
    private class MyStopRecordingTask extends ExecutorTask<Void, Void, Void> {
        private ActivityType activityType;

        @Override
        protected Void onExecute(Void... params) {
            activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            MmfLogger.info("STOP RECORDING");

            // activityType was read in the background step of this task.
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Stop Workout", activityType.getName());

            // Check to see if the user should be notified about bad GPS reception
            boolean showLearnMoreGps = activityType.isLocationAware() && statsDataManager.getPointUsageAverage() <= 50;
            // For example, a point usage average of 42 gives true and 51 gives false. Activities
            // that do not use location are never flagged.
            recordSettingsStorage.setShowLearnMoreGps(showLearnMoreGps);

            // The timer is stopped before the workout info is built. The resets below run only
            // after the workout info and pending workout have been built from the current stats.
            recordTimer.stopWorkout();

            WorkoutInfo workout = statsDataManager.createWorkoutInfo(activityType);

            String photoInfo = recordStatsStorage.getWorkoutPhotoUrls();
            User user = userManager.getCurrentUser();
            PendingWorkout pendingWorkout = new PendingWorkout();
            pendingWorkout.setWorkoutInfo(workout);
            pendingWorkout.setUserId(user.getId());
            pendingWorkout.setShareWeChat(UserInfo.getSocialPostOnFinish(SocialNetwork.WeChat));
            pendingWorkout.setPhotoInfo(photoInfo);
            pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
            pendingWorkout.setFatalError(false);
            // Saved as not ready and without a fatal error, with RECORDER as its source and the
            // GPS averages from this run.
            pendingWorkout.setReady(false);
            pendingWorkout.setGpsAvgAccuracy(statsDataManager.getGpsAccuracyAverage());
            pendingWorkout.setGpsFilterPass(statsDataManager.getPointUsageAverage());

            // The callback posts RecordStoppedEvent only on success; a failure is only logged.
            pendingWorkoutManager.createPendingWorkout(pendingWorkout, workout, new MyWorkoutRequestCallback());

            recordTimer.reset();
            statsDataManager.onStopRoute();
            sensorDataManager.stopSensorDataRegistration();
            voiceFeedbackManager.onStopWorkout();
            notificationManager.onStopWorkout();
            recordLiveTrackingManager.deleteLiveTracker();
            Intent recordServiceIntent = new Intent(context, RecordService.class);
            context.stopService(recordServiceIntent);
            // A new local id is created so the next workout does not reuse the one just saved.
            PendingWorkoutManager.createRecordLocalId();
            PhotoInfo.resetPhotoInfo();

            sessionStartedManager.setSessionTimeout(false);

            // Cleared before prepare so the guard in prepare lets sensors warm up again for the
            // next workout.
            hasStartedRecording = false;

            sensorPrepareHandler.prepare();

            // Closes the harness that the start or recover task opened.
            recordHarness.close();
        }

        @Override
        protected void onFinally() {
            // Without this reset, the null check in stopRecording would drop every later call.
            stopRecordingTask = null;
        }

        protected class MyWorkoutRequestCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {
            @Override
            public void onSuccess() {
                RecordStoppedEvent event = new RecordStoppedEvent();
                eventBus.post(event);
            }

            @Override
            public void onFailed() {
                MmfLogger.error("Failed to Save after RecordManager.stopRecording.");
            }
        }
    }

    /**
     * AsyncTask class that recovers a recording
     */
    private class MyRecoverRecordingTask extends ExecutorTask<Void, Void, Void> {
        /**
         * activityType is read in onExecute and used to choose location handling and calories in
         * onPostExecute.
         */
        private ActivityType activityType;

        @Override
        protected Void onExecute(Void... params) {
            recordHarness.open(context.getExternalCacheDir());
            activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Set first so the prepare paths treat the recovered workout as running.
            hasStartedRecording = true;
            MmfLogger.info("RECOVER RECORDING");

            String message = "DeathRecoveryManager detected death. Restarting critical manager.";
            MmfLogger.error(message);
            User user = userManager.getCurrentUser();
            CalorieCalculator calorieCalculator = new CalorieCalculator(user, activityType);
            if(activityType.isLocationAware()) {
                locationManager.startLocationUpdates();
            } else {
                locationManager.stopLocationUpdates();
            }
            sensorPrepareHandler.onRecordStarted(activityType);
            // Unlike the start task, recovery reconnects the existing timer, stats, voice,
            // notification and live-tracking state instead of starting fresh ones. It also posts
            // no RecordStartedEvent, runs no analytics task, and creates no new local id.
            recordTimer.onRecoverWorkout(calorieCalculator);
            statsDataManager.reconnectStats();
            sensorDataManager.recoverSensorDataRegistration();
            voiceFeedbackManager.reconnect();
            notificationManager.reconnect();
            recordLiveTrackingManager.recoverLiveTracker();
            Intent recordServiceIntent = new Intent(context, RecordService.class);
            context.startService(recordServiceIntent);
        }

        /**
         * Without this reset, the null check in recoverRecording would block any later recovery.
         */
        @Override
        protected void onFinally() {
            // Set the task reference to null on recover completion
            recoverRecordingTask = null;
        }
    }
}
