/*
 * Connects workout recording to a connected remote device over the event bus. After init registers
 * it, its @Subscribe handlers turn recording events (start, pause, resume, stop, save, discard)
 * and live statistics (time, calories, distance, speed, heart rate, cadence, power, location) into
 * SendToRemote events. Most of those read current values from RecordStatsStorage, RecordTimer or
 * LocationProvider rather than from the incoming event. The remote methods run the other way,
 * turning commands from the device into calls on RecordManager, RecordTimer and
 * PendingWorkoutManager. Stopping takes two steps: a RecordStoppedEvent loads the not-ready
 * PendingWorkout through MyNotReadyPendingWorkoutCallback, which stores it and sends the stop
 * summary, and a later remote save or discard then acts on that stored workout.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.location.Location;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordSettingsStorage;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.LogoutEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.event.type.PreferSpeedEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RecordDiscardEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordSavedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.event.type.RouteLocationEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.hotness.LocationProvider;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.remote.events.UpdateWatchIconEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAppStateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAvgSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCadenceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCaloriesEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteConfigEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteGpsStatusWarningEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteLocServStatEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteMetricChangedEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePowerEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRawLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteResumeEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRouteLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.user.UserAgeUtil;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * There is a single shared instance, which holds both the connected-device count and the stored
 * pending workout, so every caller sees the same values.
 */
@Singleton
public class RemoteManager {
    private static final String TAG = "RemoteManager";

    /**
     * These are the selector values for onCadenceOrPowerEvent. Both cadence keys take the same
     * path, and any string other than these three sends nothing.
     */
    private static final String CADENCE_BIKE_DATA = "cadence_bike_data";
    private static final String CADENCE_RUN_DATA = "cadence_run_data";
    private static final String POWER_DATA = "power_data";

    @Inject RecordTimer mRecordTimer;
    @Inject RecordManager mRecordManager;

    @Inject PendingWorkoutManager mPendingWorkoutManager;

    @Inject EventBus mEventBus;
    @Inject HwSensorController mHwSensorController;

    @Inject RouteNameFormat mRouteNameFormat;
    @Inject WorkoutNameFormat mWorkoutNameFormat;
    @Inject WorkoutManager mWorkoutManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UserManager mUserManager;
    @Inject ActionToVerbFormat actionToVerbFormat;

    @Inject RecordStatsStorage recordStatsStorage;
    @Inject RecordSettingsStorage recordSettingsStorage;
    @Inject LocationProvider locationProvider;

    @ForApplication @Inject Context mContext;

    /**
     * This flag makes init register with the bus at most once per instance.
     */
    private boolean initilized = false;
    /**
     * Counts connects minus disconnects; isWatchConnected reports true while this count is above
     * zero.
     */
    private int numberOfRemoteDevices = 0;

    // This is only needed when we stop a recording

    private MyNotReadyPendingWorkoutCallback mMyIncompletePendingSaveCallback;

    // Need to save the pending workout from when we stop a recording to save or discard.
    private PendingWorkout mPendingWorkout;
    /**
     * Both fields are written only in MyNotReadyPendingWorkoutCallback.onDataReceived and read by
     * remoteSavedWorkout and remoteDiscardedWorkout. They stay null until a stop has loaded a
     * workout, and each later successful load replaces them.
     */
    private WorkoutInfo mWorkoutInfo;


    /**
     * Must run before any bus event is expected, because it registers the handlers below and
     * creates the callback that onRecordStoppedEvent passes on. Repeated calls only log.
     */
    public void init() {
        MmfLogger.debug("RemoteManager init()");

        if (!initilized) {
            initilized = true;
            registerEventHandlers();
        }
    }

    public void remoteDeviceConnected() {
        numberOfRemoteDevices++;
        // Posted on every connect and disconnect so the connection indicator can be refreshed from
        // isWatchConnected.
        mEventBus.postAsync(new UpdateWatchIconEvent());
    }

    public void remoteDeviceDisconnected() {
        numberOfRemoteDevices--;
        mEventBus.postAsync(new UpdateWatchIconEvent());
    }

    public boolean isWatchConnected() {
        return (numberOfRemoteDevices > 0);
    }

    protected void registerEventHandlers() {
        mEventBus.registerAsync(this);

        // Only want to create once, not every time we need it.
        if (mMyIncompletePendingSaveCallback == null) {
            mMyIncompletePendingSaveCallback = new MyNotReadyPendingWorkoutCallback();
        }
    }

    public void startRecordingService() {
        MmfLogger.debug("RemoteManager startWorkoutService");

        // Only prepares a recording; starting it is a separate call, such as remoteStartedWorkout.
        mRecordManager.prepareRecord();
    }

    protected void onStartWorkout(boolean isSpeed) {
        MmfLogger.debug("RemoteManager ++ onStartWorkout ++");

        // Passing true makes the task post SendToRemoteStartEvent; onConfigured passes false to
        // send the same fields as a configuration event.
        new MyStartOrConfigureTask(true).execute();
    }

    protected void onPauseWorkout() {
        MmfLogger.debug("RemoteManager ++ onPauseWorkout ++");
        Utils.assertUiThread();

        mEventBus.postAsync(new SendToRemotePauseEvent());
    }

    protected void onResumeWorkout() {
        MmfLogger.debug("RemoteManager ++ onResumeWorkout ++");
        Utils.assertUiThread();

        mEventBus.postAsync(new SendToRemoteResumeEvent());
    }

    public void onStopWorkout(WorkoutInfo workoutInfo) {
        MmfLogger.debug("RemoteManager ++ onStopWorkout ++");

        // Null arrives from the callback when no pending workout was found or loading failed; in
        // that case the remote gets no stop summary.
        if (workoutInfo == null) {
            MmfLogger.warn("RemoteManager onStopWorkout no workout info to send");
            return;
        }

        Double distanceMeters = workoutInfo.getDistanceMeters();

        // The heart-rate and calorie values stay 0 unless a heart-rate sensor is supported or the
        // user has the data CalorieCalculator needs. The two flags tell the remote which of the
        // values are real.
        boolean hasHeartRate = mHwSensorController.isDataUpdateTypeSupported(HwSensorType.HEART_RATE);
        // Time taken is treated as whole seconds, so 1800 becomes 1,800,000 ms, and a missing time
        // becomes 0.
        long timeInMillis = ((workoutInfo.getTimeTaken() != null) ? workoutInfo.getTimeTaken().intValue() : 0) * 1000;
        // getAvgSpeed is unboxed here without a null check, so it must be set. The value goes
        // through the miles-per-hour to metres-per-second helper before it is sent.
        double avgSpeedMetersPerSec = Utils.milesPerHourToMetersPerSecond(workoutInfo.getAvgSpeed().floatValue());
        User user = mUserManager.getCurrentUser();

        boolean calculateCalories = CalorieCalculator.hasRequiredUserData(user);

        int avgHeartRate = 0;
        int totalCalories = 0;

        if (hasHeartRate) {
            avgHeartRate = workoutInfo.getAvgHr();
        }

        if (calculateCalories) {
            totalCalories = workoutInfo.getCaloriesBurned();
        }

        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemoteStopEvent(hasHeartRate,
                avgHeartRate,
                calculateCalories,
                totalCalories,
                distanceMeters,
                timeInMillis,
                avgSpeedMetersPerSec));
    }

    public void onRecordSave() {
        MmfLogger.debug("RemoteManager onRecordSave");

        mEventBus.postAsync(new SendToRemoteSaveEvent());
    }

    public void onRecordDiscard() {
        MmfLogger.debug("RemoteManager onRecordDiscard");

        mEventBus.postAsync(new SendToRemoteDiscardEvent());
    }

    public void forceUpgrade(Integer minVersion) {
    }

    public void remoteStartedWorkout() {
        MmfLogger.debug("RemoteManager remoteStartedWorkout");

        mRecordManager.startRecording(false);
    }

    public void remoteStartWithOrWithoutGps() {
        MmfLogger.debug("RemoteManager remoteStartWithOrWithoutGps");

        mRecordManager.startRecording(true);
    }

    public void remotePausedWorkout() {
        MmfLogger.debug("RemoteManager remotePausedWorkout");

        mRecordTimer.pauseByUser();
    }

    public void remoteResumedWorkout() {
        MmfLogger.debug("RemoteManager remoteResumedWorkout");

        // A remote resume during an auto-pause overrides the auto-pause instead of issuing a user
        // resume, so RecordTimer keeps the two kinds of pause apart.
        if (mRecordTimer.isPausedByAutoPaused()) {
            mRecordTimer.autoPauseOverride();
        }
        else {
            mRecordTimer.resumeByUser();
        }
    }

    public void remoteStoppedWorkout() {
        MmfLogger.debug("RemoteManager remoteStoppedWorkout");

        mRecordManager.stopRecording();
    }

    public void remoteDiscardedWorkout() {
        MmfLogger.debug("RemoteManager remoteDiscardedWorkout");

        // Deletes the workout stored by the last stop, passing no completion callback.
        // RecordDiscardEvent is one this class subscribes to, so posting it also leads to a
        // SendToRemoteDiscardEvent through onRecordDiscardEvent.
        mPendingWorkoutManager.deletePendingSave(mPendingWorkout, null);
        mEventBus.postAsync(new RecordDiscardEvent());
    }

    public void remoteSavedWorkout() {
        MmfLogger.debug("RemoteManager remoteSavedWorkout");

        // Needs a stop to have loaded mWorkoutInfo and mPendingWorkout first. Both names are set
        // before the workout is marked ready and handed to createPendingWorkout, so the saved
        // record carries them.
        mWorkoutInfo.setName(mWorkoutNameFormat.getNamePastTense(mWorkoutInfo));
        mWorkoutInfo.setRouteName(mRouteNameFormat.getNamePresentTense(mWorkoutInfo));

        mPendingWorkout.setReady(true);
        mPendingWorkoutManager.createPendingWorkout(mPendingWorkout, mWorkoutInfo, null);
        // This class also subscribes to RecordSavedEvent, so the post leads on to a
        // SendToRemoteSaveEvent through onRecordSaveEvent.
        mEventBus.postAsync(new RecordSavedEvent(true));
    }

    public void onTimeEvent() {

        // Calories go out with every time update, so the remote's calorie figure refreshes as
        // often as its clock does.
        int calories = recordStatsStorage.getTotalCalories();
        onCaloriesEvent(calories);

        mEventBus.postAsync(new SendToRemoteTimeEvent(mRecordTimer.getTotalMsec()));
    }

    private void onLoggedInChanged() {
        mEventBus.postAsync(new SendToRemoteAppStateEvent());
    }

    private void onCaloriesEvent(int calories) {
        mEventBus.postAsync(new SendToRemoteCaloriesEvent(calories));
    }

    public void onDistanceEvent() {

        float distanceMeters = recordStatsStorage.getTotalDistanceMeters();
        mEventBus.postAsync(new SendToRemoteDistanceEvent(distanceMeters));
    }

    private void onSpeedEvent() {
        float speed = recordStatsStorage.getCurSpeedMetersPerSec();
        float speedAverage = recordStatsStorage.getAvgSpeedMetersPerSec();
        float speedMax = recordStatsStorage.getMaxSpeedMetersPerSec();

        // The average speed is sent twice, once inside the speed triple and once as its own
        // SendToRemoteAvgSpeedEvent.
        mEventBus.postAsync(new SendToRemoteSpeedEvent(speed, speedAverage, speedMax));
        mEventBus.postAsync(new SendToRemoteAvgSpeedEvent(speedAverage));
    }

    private void onRouteLocationEvent(Location currentLocation) {
        mEventBus.postAsync(new SendToRemoteRouteLocationEvent(
                currentLocation.getLatitude(),
                currentLocation.getLongitude()
                ));
    }

    /**
     * Unlike the route location, the raw location also carries the fix accuracy reported by
     * Location.getAccuracy.
     */
    private void onRawLocationEvent(Location currentLocation) {
        mEventBus.postAsync(new SendToRemoteRawLocationEvent(
                currentLocation.getLatitude(),
                currentLocation.getLongitude(),
                currentLocation.getAccuracy()
                ));
    }

    private void onHeartRateEvent() {

        User user = mUserManager.getCurrentUser();
        // Without a user there is no age to size the zones, so nothing is sent.
        if(user == null){
            MmfLogger.info("User Is Null onHearRateEvent");
            return ;
        }

        // A stat string equal to this dash resource means there is no reading yet, and the value
        // then stays 0.
        String dashes = mContext.getResources().getString(R.string.enDash);
        int resting = 0;
        int avg = 0;
        int max = 0;
        int age;

        // Age feeds the maximum heart rate as 208 − 0.7 × age, with 35 used when no birthdate is
        // set. For age 35 that gives 208 − 24.5 = 183.5, which the int cast truncates to 183.
        if(user.getBirthdate() != null)
            age = UserAgeUtil.getUserAge(user);
        else
            age = 35;
        // Algo to get the max hr, without it, plug in a number
        int maxHrAvail = (int)(208 - 0.7 * age);

        // Each stat is parsed with Integer.valueOf, so "72" gives 72. A null, empty or dash value
        // leaves it at 0, and text such as "72.5" is logged and also leaves 0.
        String tmpStr = recordStatsStorage.getHeartRateInit();
        if (tmpStr != null && !tmpStr.isEmpty()) {
            if (!tmpStr.equals(dashes)) {
                try {
                    resting = Integer.valueOf(tmpStr);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                }
            }
        }

        tmpStr = recordStatsStorage.getHeartRateAvg();
        if (tmpStr != null && !tmpStr.isEmpty()) {
            if (!tmpStr.equals(dashes)) {
                try {
                    avg = Integer.valueOf(tmpStr);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int. ", nfe);
                }
            }
        }

        tmpStr = recordStatsStorage.getHeartRateMax();
        if (tmpStr != null && !tmpStr.isEmpty()) {
            if (!tmpStr.equals(dashes)) {
                try {
                    max = Integer.valueOf(tmpStr);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int. ", nfe);
                }
            }
        }

        // HR zones
        int zoneNum = 0;

        // Determine HR Zone
        double zonePercent = (double)resting / maxHrAvail;

        // The zone is the getHeartRateInit value divided by the computed maximum, with inclusive
        // upper bounds. For example, 120/183 ≈ 0.656 gives zone 2, a value of 0 gives zone 1, and
        // anything above 0.9 gives zone 5.
        if(zonePercent<=0.6){
            zoneNum = 1;
        }
        else if(zonePercent<=0.7){
            zoneNum = 2;
        }
        else if(zonePercent<=0.8){
            zoneNum = 3;
        }
        else if(zonePercent<=0.9){
            zoneNum = 4;
        }
        else{
            zoneNum = 5;
        }
        mEventBus.postAsync(new SendToRemoteHeartRateEvent(resting, avg, max, zoneNum));
    }



    public void sendGpsStatusWarning(boolean gpsEnabled) {
        Utils.assertUiThread();

        mEventBus.postAsync(new SendToRemoteGpsStatusWarningEvent(gpsEnabled));
    }

    public void sendLocServicesStatusEvent() {
        Utils.assertUiThread();

        mEventBus.postAsync(new SendToRemoteLocServStatEvent());
    }

    public void onConfigured() {
        // Configuration is pushed only for an authenticated user; otherwise the request is logged
        // and dropped.
        if (mUserManager.isAuthenticated()) {
            new MyStartOrConfigureTask(false).execute();
        } else {
            MmfLogger.info("RemoteManager: User not logged in. Ignoring remote addAuthentication.");
        }
    }

    public void onCadenceOrPowerEvent(String eventType) {
        int resting = 0;
        int avg = 0;
        int max = 0;
        String dashes = mContext.getResources().getString(R.string.enDash);
        String tmpStr;

        // Both cadence kinds read the same storage getters, which already return ints, so only
        // power needs string parsing.
        if (eventType.equals(CADENCE_BIKE_DATA) || eventType.equals(CADENCE_RUN_DATA)) {
            // Send to remote cadence event
            resting = recordStatsStorage.getCadenceInit();
            avg = recordStatsStorage.getCadenceAvg();
            max = recordStatsStorage.getCadenceMax();
            mEventBus.postAsync(new SendToRemoteCadenceEvent(resting, avg, max));
        } else if (eventType.equals(POWER_DATA)){

            // Power values are parsed the same way as heart rate: a null, empty, dash or
            // unparsable string leaves the value at 0.
            tmpStr = recordStatsStorage.getPowerInit();
            if (tmpStr != null && !tmpStr.isEmpty()) {
                if (!tmpStr.equals(dashes)) {
                    try {
                        resting = Integer.valueOf(tmpStr);
                    } catch (NumberFormatException nfe) {
                        MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                    }
                }
            }

            tmpStr = recordStatsStorage.getPowerAvg();
            if (tmpStr != null && !tmpStr.isEmpty()) {
                if (!tmpStr.equals(dashes)) {
                    try {
                        avg = Integer.valueOf(tmpStr);
                    } catch (NumberFormatException nfe) {
                        MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                    }
                }
            }

            tmpStr = recordStatsStorage.getPowerMax();
            if (tmpStr != null && !tmpStr.isEmpty()) {
                if (!tmpStr.equals(dashes)) {
                    try {
                        max = Integer.valueOf(tmpStr);
                    } catch (NumberFormatException nfe) {
                        MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                    }
                }
            }
            // Send to remote power event
            mEventBus.postAsync(new SendToRemotePowerEvent(resting, avg, max));
        }
    }

    /**
     * Pushes a full snapshot of the current stats. Cadence uses the bike key, which reads the same
     * values as the run key, and onTimeEvent also sends calories.
     */
    public void updateAllData() {
        onCadenceOrPowerEvent(CADENCE_BIKE_DATA);
        onCadenceOrPowerEvent(POWER_DATA);

        onHeartRateEvent();
        onDistanceEvent();
        onSpeedEvent();
        onTimeEvent();
    }

    // ++ EVENT BUS HANDLERS ++

    @Subscribe
    public void onRecordSaveEvent(final RecordSavedEvent event) {
        onRecordSave();
    }

    @Subscribe
    public void onRecordDiscardEvent(final RecordDiscardEvent event) {
        onRecordDiscard();
    }

    @Subscribe
    public void onDialogActionEvent(final DialogActionEvent event) {
        DialogActionEvent.Action action = event.getAction();
        if (action == DialogActionEvent.Action.SHOW_NO_LOC_SERVICE) {
            sendLocServicesStatusEvent();
        }
    }


    /**
     * A metric change and a speed-preference change both resend the configuration, never a start.
     */
    @Subscribe
    public void handleMetricChangeEvent(final SendToRemoteMetricChangedEvent event) {
        onConfigured();
    }

    @Subscribe
    public void onPreferSpeedEvent(final PreferSpeedEvent event) {
        onConfigured();
    }

    /**
     * Login and logout send the same payload-free app-state event, so the receiver has to work out
     * the new state itself.
     */
    @Subscribe
    public void onLogoutEvent(final LogoutEvent event) {
        onLoggedInChanged();
    }

    @Subscribe
    public void onLoginEvent(final LoginEvent event) {
        onLoggedInChanged();
    }

    @Subscribe
    public void onRecordStartedEvent(final RecordStartedEvent event) {
        onStartWorkout(event.isSpeed());
    }

    @Subscribe
    public void onRecordPausedEvent(final RecordPausedEvent event) {
        onPauseWorkout();
    }

    @Subscribe
    public void onRecordResumedEvent(final RecordResumedEvent event) {
        onResumeWorkout();
    }

    /**
     * The stop summary is not sent here. It waits for the pending-workout lookup, whose callback
     * stores the result and calls onStopWorkout.
     */
    @Subscribe
    public void onRecordStoppedEvent(final RecordStoppedEvent event) {
        mPendingWorkoutManager.getNotReadyPendingWorkout(mMyIncompletePendingSaveCallback);
    }

    /**
     * Only a GPS fix while no workout is recording produces a message; any other status sends
     * nothing.
     */
    @Subscribe
    public void onGpsStatusEvent(final GpsStatusEvent event) {
        if (event.isGpsFix() && !mRecordTimer.isRecordingWorkout()) {
            sendGpsStatusWarning(true);
        }
    }

    @Subscribe
    public void onDurationEvent(final DurationEvent event) {
        onTimeEvent();
    }

    /**
     * onDistanceEvent and onHeartRateEvent are overloaded by parameter: the versions that take an
     * event are bus handlers, and the no-argument versions read storage and post.
     */
    @Subscribe
    public void onDistanceEvent(final DistanceEvent event) {
        onDistanceEvent();
    }

    @Subscribe
    public void onPaceSpeedEvent(final PaceSpeedEvent event) {
        onSpeedEvent();
    }

    @Subscribe
    public void onHeartRateEvent(final HeartRateEvent event) {
        onHeartRateEvent();
    }

    @Subscribe
    public void onBikeCadenceEvent(final BikeCadenceEvent event) {
        onCadenceOrPowerEvent(CADENCE_BIKE_DATA);
    }

    @Subscribe
    public void onRunCadenceEvent(final RunCadenceEvent event) {
        onCadenceOrPowerEvent(CADENCE_RUN_DATA);
    }

    @Subscribe
    public void onBikePowerEvent(final BikePowerEvent event) {
        onCadenceOrPowerEvent(POWER_DATA);
    }

    @Subscribe
    public void onRouteLocationEvent(final RouteLocationEvent event) {
        onRouteLocationEvent(event.getCurrentLocation());
    }

    /**
     * The event's own data is not read; the position comes from locationProvider at the moment the
     * event is handled.
     */
    @Subscribe
    public void onLocationUpdateEvent(final RawLocationEvent event) {
        onRawLocationEvent(locationProvider.currentLocation());
    }

    /**
     * Gathers the user's units, sensor support, calorie eligibility, speed preference and the
     * selected activity type, then posts them as a single event.
     */
    private class MyStartOrConfigureTask extends ExecutorTask<Void,Void,Void> {
        private boolean sendStartEvent = false;

        private MyStartOrConfigureTask(boolean sendStartEvent){
            this.sendStartEvent = sendStartEvent;
        }

        @Override
        protected Void onExecute(Void... params) {
            User user = mUserManager.getCurrentUser();
            ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

            // HYBRID counts as metric, so isMetric is false only for the other measurement
            // systems.
            MeasurementSystem units = user.getDisplayMeasurementSystem();
            boolean isMetric = (units == MeasurementSystem.METRIC || units == MeasurementSystem.HYBRID);
            boolean hasHeartRate = mHwSensorController.isDataUpdateTypeSupported(HwSensorType.HEART_RATE);
            boolean calculateCalories = CalorieCalculator.hasRequiredUserData(user);
            // Speed is preferred when the record settings override it or when the selected
            // activity is a bike type.
            boolean preferSpeed = ((recordSettingsStorage.isSpeedOverride() || activityTypeManagerHelper.isBike(activityType))) ? true : false;
            String presentVerb = actionToVerbFormat.getPresentTenseVerb(activityType);

            // The start and configuration events carry the same seven values; only the event type
            // differs.
            if (sendStartEvent) {
                mEventBus.postAsync(new SendToRemoteStartEvent(isMetric, hasHeartRate,
                        calculateCalories, preferSpeed,
                        activityType.isLocationAware(), presentVerb, activityType.getName()));
            } else {
                mEventBus.postAsync(new SendToRemoteConfigEvent(isMetric, hasHeartRate,
                        calculateCalories, preferSpeed,
                        activityType.isLocationAware(), presentVerb, activityType.getName()));
            }

            return null;
        }
    }

    // Callback for loading the PendingWorkout.
    public class MyNotReadyPendingWorkoutCallback implements PendingWorkoutManager.GetNotReadyPendingWorkoutCallback {

        /**
         * Both outcomes end in onStopWorkout. A found workout is stored for the later save or
         * discard command, while null data or an error sends nothing to the remote and leaves any
         * previously stored workout in place.
         */
        @Override
        public void onDataReceived(PendingWorkout data) {
            // Got the PendingWorkout
            if (data == null) {
                MmfLogger.warn("RecordFinishFragment did not find any incomplete PendingSave");
                onStopWorkout(null);
            } else {
                mPendingWorkout = data;
                mWorkoutInfo = mPendingWorkout.getWorkoutInfo();
                onStopWorkout(mWorkoutInfo);
            }
        }

        @Override
        public void onDataError(int errorCode) {
            MmfLogger.error("MyIncompletePendingSaveCallback Failed to load. code=" + errorCode);
            onStopWorkout(null);
        }
    }
}
