/*
 * Manages one connected Atlas V2 shoe pod. Connection status and feature discovery arrive through
 * a lazily created device callback, which then starts a clock check, reads the pod's workout state
 * and life stats, and switches on running speed and cadence. Workouts are read from the pod
 * starting at the cached last-read date, but only while the pod reports an inactive workout state;
 * otherwise the pod's workout is stopped first. The workouts read are handed to a sync task, whose
 * callback posts a gear event. Recorder start and stop events from the event bus start and stop
 * the pod's workout. A lock-guarded flag keeps two workout reads from overlapping.
 */
package com.velvadex.android.device.atlas;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeDistanceUtil;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutSyncCompleteEvent;
import com.velvadex.android.device.atlas.v2.AtlasV2SyncWorkoutTask;
import com.velvadex.android.device.atlas.v2.AtlasV2WorkoutVisitor;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadDateTimeCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;
import com.ua.qualevel.core.workout.AtlasReadWorkoutCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutState;
import com.ua.qualevel.core.workout.AtlasWorkoutStateCallback;
import com.ua.qualevel.core.workout.AtlasWorkoutUnit;
import com.ua.belrefen.common.AtlasV2Connection;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.ble.feature.battery.BleBatteryMonitor;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.running.BleRunningSpeedAndCadence;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoFirmwareRevisionCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.user.Gender;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AtlasV2DeviceWrapper extends AtlasDeviceWrapper {

    private static final String TAG = "AtlasV2DeviceWrapper";
    /**
     * Drift limit in seconds, compared with the absolute difference between the pod clock and the
     * phone clock; for example, a 9 s difference leaves the pod alone, while 10 s rewrites it.
     */
    public static final int ATLAS_V2_TIME_DRIFT_THRESHOLD = 10;
    public static final long ATLAS_V2_AUTO_DETECT_TIMEOUT = 30000;

    /**
     * Set only when the discovered connection is an AtlasV2Connection; the clock sync, the first
     * workout-state read and the life stats read in onFeaturesDiscovered run only while this is
     * non-null.
     */
    private AtlasV2Connection atlasConnection;
    /**
     * This and the device info feature stay null until onFeaturesDiscovered fills them, which is
     * why most callers null-check them.
     */
    private AtlasV2WorkoutFeature atlasWorkoutFeature;
    private AtlasV2DeviceInfoFeature atlasDeviceInfoFeature;
    /**
     * Last state reported by the pod. It starts as UNKNOWN, so an import before any state read
     * takes the stop-workout path rather than reading at once.
     */
    private AtlasWorkoutState workoutState = AtlasWorkoutState.UNKNOWN;
    private MyDeviceConnectionCallback deviceConnectionCallback;
    /**
     * Guarded by workoutSyncLock. It is set just before readWorkouts and cleared in onWorkoutsRead
     * and on a status 0 or -3 disconnect, so a second launch while a read is pending is only
     * logged.
     */
    private boolean workoutSyncInFlight;
    private Object workoutSyncLock = new Object();

    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject EventBus eventBus;
    @Inject DeviceSyncNotificationManager notificationManager;
    @ForApplication @Inject
    Context appContext;

    @Inject
    public AtlasV2DeviceWrapper() {
        // Added for dagger
    }

    @Override
    public void init(DeviceManager baseDeviceManager, Device device) {
        // Registering on the bus lets the @Subscribe record start and stop handlers below receive
        // events.
        eventBus.registerAsync(this);
        super.init(baseDeviceManager, device);
    }

    @Override
    public boolean hasStrideLength() {
        return true;
    }

    @Override
    public boolean hasJumpTestSupport() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void requestShoeLifeStatsFromShoe() {
        // Null until features have been discovered on a live connection.
        if (atlasDeviceInfoFeature == null) {
            MmfLogger.error(TAG + ": unable to read life stats, atlasDeviceInfoFeature is null");
        } else {
            // Hold the gear update until the life stats come back from the pod.
            updateGearLatch.setWaitForLifeStats();
            atlasDeviceInfoFeature.readShoeLifeStats(new AtlasDeviceWrapper.MyAtlasDeviceInfoReadLifeStatsCallback());
        }
    }

    /**
     * Posts the shoe sync event only when the task hands back updated gear; a null result posts
     * nothing.
     */
    private class AtlasV2SyncWorkoutCallback implements AtlasV2SyncWorkoutTask.Callback {

        @Override
        public void onWorkoutSyncComplete(UserGear updatedUserGear) {
            if (updatedUserGear != null) {
                eventBus.post(new AtlasShoeWorkoutSyncCompleteEvent(updatedUserGear));
            }

        }
    }

    @Override
    public void setWorkoutAutoStart(boolean restStep) {
        // Not supported by the V2 pod.
    }

    @Override
    public void onStartWorkout() {
        // Running speed and cadence measurement follows the workout: on at start, off at stop.
        setRscMeasurementEnabled(true);
    }

    @Override
    public void onStopWorkout() {
        setRscMeasurementEnabled(false);
    }

    @Override
    public void setWorkoutState(int restStep) {
        // Not supported by the V2 pod.
    }

    @Override
    public void onMeasurementSystemChanged() {
        // Not implemented.
    }

    @Override
    protected double getTotalDistance(AtlasLifeStats lifeStats) {

        // Combines the pod's workout distance and step counts with the user's height.
        double distance = 0;

        // A null result returns 0 rather than throwing.
        if (lifeStats == null) {
            MmfLogger.error(TAG + "Total Distance cannot be calculated on null result");
        } else {
            double userHeight = 0;
            // Height is checked for null before unboxing; a missing height is passed on as 0.
            if (userManager.getCurrentUser().getHeight() != null) {
                userHeight = userManager.getCurrentUser().getHeight();
            }

            Gender gender = userManager.getCurrentUser().getGender();
            int workoutDist = lifeStats.getWorkoutDistance();
            int lifetimeSteps = lifeStats.getLifetimeSteps();
            int workoutSteps = lifeStats.getWorkoutSteps();

            // Gender reduces to a single female flag; any other gender, including null, passes
            // false.
            distance = AtlasShoeHomeDistanceUtil.getTotalDistance(workoutDist, lifetimeSteps, workoutSteps,
                    userHeight, gender == Gender.FEMALE);
        }

        return distance;
    }

    @Override
    public void setAtlasShoeModel(AtlasV1DeviceWrapper.AtlasShoeModel atlasShoeModel) {
        // Do Nothing, this is solely to support a V1 pod
    }

    @Override
    public void syncWorkouts() {
        DeviceConnection connection = getDeviceConnection();
        // getDeviceConnection can be null before the first connection, so both null and
        // disconnected only log.
        if (connection != null && connection.isConnected() ) {
            importWorkoutFile();
        } else {
            MmfLogger.error(TAG + "Not connected, cannot sync workouts on " + getDeviceAddress());
        }
    }

    @Override
    public boolean importWorkoutFile() {

        // Workouts are only read from the pod while its workout state is inactive.

        if(workoutState != AtlasWorkoutState.INACTIVE){

            // If the feature is null here, nothing is started, yet the method still returns true.
            if(atlasWorkoutFeature != null) {
                // Stop the workout on the pod first; the sync starts once it has stopped.
                atlasWorkoutFeature.stopWorkout(new MyWorkoutSyncWorkoutCallback());
            }
        } else {
            // Otherwise read whatever workouts exist on the pod right away.
            launchWorkoutSyncTask();
        }

            // True is returned on every path, so it does not report whether a read actually began.
            return true;
    }

    /**
     * Starts one asynchronous workout read when the feature exists and no read is pending;
     * otherwise it only logs which of the two conditions blocked it.
     */
    private void launchWorkoutSyncTask(){

        if(atlasWorkoutFeature != null && !isWorkoutSyncInFlight()) {
            // The cached value goes to new Date(long), so it is read as epoch milliseconds; only
            // workouts from that point on are requested.
            long workoutStartReadTimeStamp = getDeviceWrapperCache().getLastWorkoutReadDate();
            MmfLogger.info(TAG + "Getting Workouts from " + workoutStartReadTimeStamp);

            AtlasV2WorkoutVisitor workoutVisitor = new AtlasV2WorkoutVisitor();
            // The flag is set before readWorkouts is issued, so a launch from the stop callback
            // and one from the first-connection state read cannot both start a read.
            setWorkoutSyncInFlight(true);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "sync_started", null);
            // The visitor collects workouts while they are read, and the same instance goes to the
            // read callback, which pulls the collected list from it.
            atlasWorkoutFeature.readWorkouts(new Date(workoutStartReadTimeStamp), workoutVisitor, new AtlasV2WorkoutSyncReadCallback(workoutVisitor));

        } else if (atlasWorkoutFeature != null){
            MmfLogger.error(TAG + "Workout sync already in flight");
        } else {
            MmfLogger.error(TAG + "Null Workout Feature");
        }
    }

    /**
     * The lock makes each check and each write of the flag atomic for threads that call this
     * wrapper; a check followed by a set is not atomic as a pair.
     */
    private boolean isWorkoutSyncInFlight() {
        synchronized (workoutSyncLock) {
            return workoutSyncInFlight;
        }
    }

    private void setWorkoutSyncInFlight(boolean inFlight) {
        synchronized (workoutSyncLock) {
            workoutSyncInFlight = inFlight;
        }
    }

    @Override
    public String getAtlasGearIdFromUserGender() {
        // The V2 pod has no gender-based gear id here; callers get null.
        return null;
    }

    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.ATLAS_V2;
    }

    @Override
    protected void resetDeviceConnectionCallbacks() {

    }

    @Override
    protected DeviceCallback getDeviceCallback() {
        // Created once and reused, so its cancelled flag and retry counter persist across calls.
        if (deviceConnectionCallback == null){
            deviceConnectionCallback = new MyDeviceConnectionCallback();
        }
        return deviceConnectionCallback;
    }

    /**
     * Receives the end of a launchWorkoutSyncTask read; only onWorkoutsRead does any work.
     */
    private class AtlasV2WorkoutSyncReadCallback implements AtlasReadWorkoutCallback {

        private AtlasV2WorkoutVisitor visitor;

        AtlasV2WorkoutSyncReadCallback(AtlasV2WorkoutVisitor visitor) {
            this.visitor = visitor;
        }

        @Override
        public void onWorkoutSummariesRead(Exception e) {
            // Workout summaries are not used for the V2 pod
        }

        @Override
        public void onWorkoutsRead(Exception e) {

            // Cleared before the result is checked, on both success and failure, so a later launch
            // is never blocked by a finished read.
            setWorkoutSyncInFlight(false);
            if (e == null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "sync_success", null);
                List<WorkoutInfo> workoutSet = visitor.getWorkouts();
                // A null or empty list logs and stops; the sync task runs only when at least one
                // workout was read.
                if (workoutSet != null && !workoutSet.isEmpty()) {
                    MmfLogger.info(TAG + "Found " + workoutSet.size() + "on device " + getDeviceAddress());

                    // Fire off the sync task
                    AtlasV2SyncWorkoutTask atlasSyncTask = new AtlasV2SyncWorkoutTask(
                            AtlasV2DeviceWrapper.this, pendingWorkoutManager, selectedGearManager, notificationManager);
                    atlasSyncTask.setCallback(new AtlasV2SyncWorkoutCallback());
                    // The task receives this wrapper and the managers it needs; its callback posts
                    // the updated gear through the event bus.
                    atlasSyncTask.execute(workoutSet);

                } else {
                    MmfLogger.info(TAG +"Did not find any workouts on device " + getDeviceAddress());
                }
            } else {
                // Read errors are tagged "other", while dropped connections are tagged
                // "Disconnected" in onStatusChanged.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "sync_failure", "other");
                MmfLogger.error(TAG + "Error reading workouts from pod.", e);
            }
        }
    }

    /**
     * Used by importWorkoutFile: once the pod confirms the stop, the workout state is refreshed
     * and the workout read is launched.
     */
    private class MyWorkoutSyncWorkoutCallback implements AtlasWorkoutStateCallback{

        @Override
        public void onWorkoutStarted() {

        }

        @Override
        public void onWorkoutStopped() {
            MmfLogger.info(TAG + "Atlas V2 Workout stopped");
            // The state refresh is asynchronous and the launch does not wait for it;
            // launchWorkoutSyncTask does not check workoutState.
            atlasWorkoutFeature.readWorkoutState(this);
            launchWorkoutSyncTask();
        }

        @Override
        public void onWorkoutStateRead(AtlasWorkoutState atlasWorkoutState) {
            workoutState = atlasWorkoutState;
        }
    }

    /**
     * Used for recorder-driven start and stop; each confirmation only triggers a state read that
     * updates workoutState.
     */
    private class MyRecorderEventWorkoutCallback implements AtlasWorkoutStateCallback{

        @Override
        public void onWorkoutStarted() {
            MmfLogger.info(TAG + "Atlas V2 Workout started");
            atlasWorkoutFeature.readWorkoutState(this);
        }

        @Override
        public void onWorkoutStopped() {
            MmfLogger.info(TAG + "Atlas V2 Workout stopped");
            atlasWorkoutFeature.readWorkoutState(this);
        }

        @Override
        public void onWorkoutStateRead(AtlasWorkoutState atlasWorkoutState) {
            workoutState = atlasWorkoutState;
        }
    }

    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent event){

        // Pod control is skipped while disconnected; the event is not queued for later.
        if (deviceConnection != null && deviceConnection.isConnected() ) {

            if (atlasWorkoutFeature != null) {
                // An active pod workout gets a stop request first, but the start request below is
                // sent straight away, without waiting for that stop to be confirmed.
                if(workoutState == AtlasWorkoutState.ACTIVE){
                    atlasWorkoutFeature.stopWorkout(new MyRecorderEventWorkoutCallback());
                }
                // The pod workout is always started in kilometre units, whatever the user's
                // measurement system.
                atlasWorkoutFeature.startWorkout(AtlasWorkoutUnit.KILOMETER, new MyRecorderEventWorkoutCallback());
            }

            if (rscFeature != null) {
                // RSC notifications are rewired and enabled here, although onStartWorkout also
                // turns measurement on.
                rscFeature.setCallback(new MyRunningNotificationCallback());
                rscFeature.enableRscMeasurement();
            }

        }
    }

    @Subscribe
    public void onRecordStoppedEvent(RecordStoppedEvent event){

        if (deviceConnection != null && deviceConnection.isConnected() ) {

            if (atlasWorkoutFeature != null) {
                // Stops the pod workout when recording stops; the resulting state read leaves
                // workoutState current for the next import.
                atlasWorkoutFeature.stopWorkout(new MyRecorderEventWorkoutCallback());
            }

        }
    }

    /**
     * Used only on a wrapper's first connection. An INACTIVE pod triggers an immediate workout
     * read. An ACTIVE or UNKNOWN pod only logs, so its workouts wait for a later
     * importWorkoutFile.
     */
    private class MyFirstConnectionWorkoutReadState implements AtlasWorkoutStateCallback{

        @Override
        public void onWorkoutStarted() {

        }

        @Override
        public void onWorkoutStopped() {

        }

        @Override
        public void onWorkoutStateRead(AtlasWorkoutState atlasWorkoutState) {
            workoutState = atlasWorkoutState;

            switch (atlasWorkoutState) {

                case ACTIVE:
                    MmfLogger.error(TAG + "BelreFen pod in Active workout state");
                    break;

                case INACTIVE:
                    MmfLogger.error(TAG + "BelreFen pod in Inactive workout state");
                    launchWorkoutSyncTask();
                    break;

                case UNKNOWN:
                default:
                    MmfLogger.error(TAG + "BelreFen pod in unknown workout state");
                    break;
            }
        }
    }

    /**
     * Checks the pod clock after feature discovery. When the drift is at least the threshold, it
     * writes the phone time and then reads the firmware revision for an analytics event. timeDelta
     * and reset are kept between the two callbacks so the event can carry them.
     */
    private class AtlasV2UpdateTimestampCallback implements AtlasDeviceInfoReadDateTimeCallback,
            DeviceInfoFirmwareRevisionCallback {

        private static final long PRE_2018 = 1514764799L;
        private int timeDelta;
        private boolean reset;

        @Override
        public void onReadDateTime(int epochSeconds) {

            // Phone time in whole epoch seconds, cast to int to match the pod's value.
            int currentEpochSeconds = (int)(System.currentTimeMillis() / 1000);
            // Example: pod 1000 and phone 1012 give a delta of 12, which meets the 10 s threshold;
            // pod 1012 and phone 1005 give 7, which is left as is.
            timeDelta = Math.abs(epochSeconds-currentEpochSeconds);
            // A pod time at or below the PRE_2018 constant is flagged as a reset clock in the
            // analytics event.
            reset = epochSeconds <= PRE_2018;

            if (timeDelta >= ATLAS_V2_TIME_DRIFT_THRESHOLD) {

                MmfLogger.warn(TAG + " Device time " + epochSeconds + " is out of sync with current time " + currentEpochSeconds +
                    " Updating.");

                // Writes the phone's own time to the pod; the write callback only logs.
                atlasDeviceInfoFeature.writeDateTime(currentEpochSeconds, new AtlasV2WriteDateTimeCallback());
                // readDateTime is issued before bleDeviceInfoFeature is assigned in
                // onFeaturesDiscovered, so it may still be null here; in that case the analytics
                // event is skipped.
                if (bleDeviceInfoFeature != null) {
                    bleDeviceInfoFeature.getFirmwareRevision(this);
                }

            } else {
                MmfLogger.info(TAG + "Device time within drift threshold " + epochSeconds);
            }
        }

        @Override
        public void onFirmwareRevisionRead(String firmwareRevision) {
            // Combines the firmware just read with the cached firmware and the drift values from
            // onReadDateTime.
            Map<String, Object> values = AnalyticsManager.mapOf("firmware", firmwareRevision,
                                                                "firmware_cached", getFirmwareCache(),
                                                                "delta", timeDelta,
                                                                "reset", reset);

            analytics.trackGenericEvent("atlas2_clock_drifted", values);
        }
    }

    private class AtlasV2WriteDateTimeCallback implements AtlasDeviceInfoWriteDateTimeCallback {

        @Override
        public void onWriteDateTime() {
            MmfLogger.info(TAG + " Device time written.");
        }
    }

    /**
     * Handles connection status changes and feature discovery for the wrapper's current
     * connection. Once cancel() has run, both entry points ignore further calls.
     */
    private class MyDeviceConnectionCallback implements DeviceCallback {

        private boolean cancelled;
        /**
         * Counts rediscovery attempts made after null features, up to
         * DISCOVERY_FAILURE_RETRY_COUNT.
         */
        private int discoverFeatureRetries = 0;

        @Override
        public void onStatusChanged(DeviceConnection deviceConnection, int state, DeviceCallbackException e) {

            MmfLogger.info(TAG + " onStatusChanged. Device status changed for "
                         +  deviceConnection.getDevice().getAddress() + "  " + convertDeviceStatusToDebug(state));

            // Ignore status changes once this callback has been cancelled.
            if (cancelled) {
                MmfLogger.warn(TAG + " onStatusChanged was called after being cancelled. WTF?");
                return;
            }

            // A mismatch is only logged; the event is still processed against the wrapper's own
            // connection field.
            if (deviceConnection != AtlasV2DeviceWrapper.this.deviceConnection) {
                MmfLogger.warn(TAG + " onStatusChanged was called for a different DeviceConnection. WFT?");
            }

            // Every status change clears the gear-update latch; discovery sets the waits again.
            updateGearLatch.clear();

            switch (state) {
                // A device-initiated drop keeps waitingConnectStatusResponse true only while
                // Bluetooth is on. The sync flag is not cleared in this case.
                case 1:
                    // Device initiated disconnect
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                                                "Disconnected",
                                                "Device Initiated",
                                                null);
                    if (isWorkoutSyncInFlight()) {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "sync_failure", "Disconnected");
                    }
                    BluetoothAdapter adapter = BleUtil.getBluetoothAdapter(appContext);
                    if (adapter != null && adapter.isEnabled()) {
                        waitingConnectStatusResponse = true;
                    }
                    break;
                // Connected: discovery is requested, and onFeaturesDiscovered continues the setup.
                case 2:
                    // Device connected
                    if (hasPreviouslyConnected) {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                                "Connected",
                                "Reconnect",
                                null);
                    } else {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                                "Connected",
                                "Initial",
                                null);
                    }
                    // Discovery runs on the wrapper's field, not on the callback's parameter.
                    AtlasV2DeviceWrapper.this.deviceConnection.discoverFeatures();
                    break;
                // A user disconnect resets the connection without posting the async state-0 event.
                case 4:
                    // Device being disconnected by user
                    waitingConnectStatusResponse = false;
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                            "Disconnected",
                            "User Initiated",
                            null);
                    resetDeviceConnectionCallbacks();
                    resetDeviceConnection();
                    break;
                // Both codes are treated as a disconnect. The sync flag is cleared so a reconnect
                // can sync again. A state-0 event is posted asynchronously, and after the switch a
                // second event carrying the raw state follows.
                case -3:
                case 0:
                    waitingConnectStatusResponse = false;
                    if (isWorkoutSyncInFlight()) {
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "sync_failure", "Disconnected");
                    }
                    setWorkoutSyncInFlight(false);
                    eventBus.postAsync(new DeviceStateConnectionChangedEvent(0, getType(), getDeviceAddress(), getSerialNumber()));
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                            "Disconnected",
                            "User Initiated",
                            null);
                    resetDeviceConnection();
                    resetDeviceConnectionCallbacks();
                    // Fall through
                default:
                    waitingConnectStatusResponse = false;
                    break;
            }

            // Allow subscribers to know that a BLE device was disconnected, etc
            eventBus.post(new DeviceStateConnectionChangedEvent(state, getType(), getDeviceAddress(), getSerialNumber()));
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {

            MmfLogger.debug(TAG + " onFeaturesDiscovered. Device address is "
                          + deviceConnection.getDevice().getAddress());

            // Ignore discovered features once this callback has been cancelled.
            if (cancelled) {
                MmfLogger.warn(TAG + " onFeaturesDiscovered was called after being cancelled. WTF?");
                return;
            }

            if (deviceConnection != AtlasV2DeviceWrapper.this.deviceConnection) {
                MmfLogger.warn(TAG + " onFeaturesDiscovered was called for a different DeviceConnection. WTF?");
            }

            // Setup runs only with no error and an open connection; any other outcome disconnects.
            if (e == null && !AtlasV2DeviceWrapper.this.deviceConnection.isClosed()) {

                rscFeature = deviceConnection.getFeature(BleRunningSpeedAndCadence.class);
                atlasWorkoutFeature = deviceConnection.getFeature(AtlasV2WorkoutFeature.class);
                atlasDeviceInfoFeature = deviceConnection.getFeature(AtlasV2DeviceInfoFeature.class);

                // Hold gear updates until life stats, serial number and firmware have been read
                updateGearLatch.setWaitForLifeStats();
                updateGearLatch.setWaitForSerialNumber();
                updateGearLatch.setWaitForFirmware();

                // If any of the three required features is missing, discovery is retried. The
                // counter goes 0 to 1, 1 to 2 and 2 to 3 on retries, and the next null result,
                // seeing 3, disconnects.
                if (rscFeature == null || atlasWorkoutFeature == null || atlasDeviceInfoFeature == null) {

                    MmfLogger.warn(TAG + "discovered features are null: " + rscFeature);
                    if (discoverFeatureRetries < DISCOVERY_FAILURE_RETRY_COUNT) {
                        MmfLogger.warn(TAG + "onFeaturesDiscovered was passed null features. Retrying.");
                        AtlasV2DeviceWrapper.this.deviceConnection.discoverFeatures();
                        ++discoverFeatureRetries;
                    } else {
                        MmfLogger.reportError("discoverFeatures returned null features three times. Bailing out, fatal error.", new RuntimeException());
                        disconnect();
                    }

                } else {

                    // A connection of any other type does not update atlasConnection.
                    if (AtlasV2DeviceWrapper.this.deviceConnection instanceof AtlasV2Connection) {
                        atlasConnection = (AtlasV2Connection) AtlasV2DeviceWrapper.this.deviceConnection;
                    }

                    if (atlasConnection != null) {

                        atlasDeviceInfoFeature.readDateTime(new AtlasV2UpdateTimestampCallback());
                        rscFeature.setCallback(new MyRunningNotificationCallback());
                        rscFeature.setScControlPoint(true);
                        // Restores the measurement setting requested before connecting; with none
                        // recorded, measurement is turned off.
                        if (rscMeasurement != null) {
                            setRscMeasurementEnabled(rscMeasurement);
                        } else {
                            setRscMeasurementEnabled(false);
                        }

                        // Only the first connection of this wrapper reads the workout state, which
                        // can auto-start a sync. The same flag picks the "Reconnect" label in
                        // onStatusChanged.
                        if (!hasPreviouslyConnected){
                            hasPreviouslyConnected = true;
                            atlasWorkoutFeature.readWorkoutState(new MyFirstConnectionWorkoutReadState());
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                                    "Sync Auto Start Runs",
                                    null,
                                    null);
                        } else {
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC,
                                    "Previously Synced",
                                    null,
                                    null);
                        }

                        // Life stats feed the life stats wait set on the latch above.
                        atlasDeviceInfoFeature.readShoeLifeStats(new MyAtlasDeviceInfoReadLifeStatsCallback());
                    }

                    MyBleDeviceInfoCallback deviceInfoCallback = new MyBleDeviceInfoCallback();
                    // Device info and battery are read only on the path where all three required
                    // features were found.
                    bleDeviceInfoFeature = deviceConnection.getFeature(BleDeviceInfo.class);
                    bleDeviceInfoFeature.getDeviceInfo(deviceInfoCallback);

                    bleBatteryMonitorFeature = deviceConnection.getFeature(BleBatteryMonitor.class);
                    bleBatteryMonitorFeature.getDeviceReading(new MyBatteryCallback());

                    // Discovery is complete, so the connect wait ends and subscribers get a
                    // success event; cancel() posts the failure form.
                    waitingConnectStatusResponse = false;
                    eventBus.post(new DeviceFeaturesDiscoveredEvent(true, getDeviceAddress()));
                }

            } else {
                // Error or closed connection: disconnect.
                MmfLogger.warn(TAG + " onFeaturesDiscovered was called with an error status or with a closed connection. Bailing out. WTF?" + (e == null ? "" : e.getMessage()), e);
                disconnect();
            }
        }

        /**
         * Marks this callback dead, so later status and discovery calls return early. It also ends
         * the connect wait and tells subscribers asynchronously that features were not discovered.
         */
        public void cancel() {
            cancelled = true;
            waitingConnectStatusResponse = false;
            eventBus.postAsync(new DeviceFeaturesDiscoveredEvent(false, getDeviceAddress()));
        }

        /**
         * Maximum number of rediscovery attempts after null features before disconnecting.
         */
        private static final int DISCOVERY_FAILURE_RETRY_COUNT = 3;
    }
}
