package com.velvadex.android.device.atlas;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeHomeDistanceUtil;
import com.velvadex.android.event.type.AtlasAutoStartDataReadEvent;
import com.velvadex.android.event.type.DeviceFeaturesDiscoveredEvent;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.version.Version;
import com.ua.qualevel.activity.AtlasActivityFeature;
import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.workout.AtlasWorkoutUpdateStateCallback;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoReadSetupDataCallback;
import com.ua.qualevel.deviceinfo.AtlasSetupData;
import com.ua.qualevel.workout.AtlasWorkoutFeature;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.ble.feature.battery.BleBatteryMonitor;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.running.BleRunningSpeedAndCadence;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.Gender;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Wrapper class for an Atlas v1 sensor.
 *  This contains logic for initiating a workout & reading step results.
 *  It creates a gear entry for an Atlas sensor connected to this device.
 */
public class AtlasV1DeviceWrapper extends AtlasDeviceWrapper {

    public static final String MALE_GEMINI_2_GEAR_ID = "253231";
    public static final String FEMALE_GEMINI_2_GEAR_ID = "253233";
    public static final String MALE_GEMINI_3_GEAR_ID = "468542";
    public static final String FEMALE_GEMINI_3_GEAR_ID = "468545";
    public static final String MALE_VELOCITI_GEAR_ID = "468554";
    public static final String FEMALE_VELOCITI_GEAR_ID = "468557";
    public static final String MALE_EUROPA_GEAR_ID = "468548";
    public static final String FEMALE_EUROPA_GEAR_ID = "468551";

    private static final String TAG = "AtlasV1DeviceWrapper";
    private static final String JUMP_TEST_TARGET_VERSION = "1.3.10";

    @ForApplication
    @Inject Context appContext;

    private AtlasConnection atlasConnection;
    private MyDeviceConnectionCallback deviceConnectionCallback;
    private AtlasActivityFeature atlasActivityFeature;
    private AtlasWorkoutFeature atlasWorkoutFeature;
    private AtlasDeviceInfoFeature atlasDeviceInfoFeature;
    /**
     * Until a model is set, the Gemini gear ids are used.
     */
    private AtlasShoeModel atlasShoeModel = AtlasShoeModel.GEMINI;


    public enum AtlasShoeModel { GEMINI, EUROPA, VELOCITI}

    /**
     * Updates the workoutState on the Atlas device.
     *
     * @param newWorkoutState workout state to set it equal to
     */
    @Override
    public void setWorkoutState(final int newWorkoutState) {
        // The state is stored even when no workout feature is connected, so that
        // onFeaturesDiscovered can replay it to the shoe after the next connection.
        this.workoutState = newWorkoutState;
        if (atlasWorkoutFeature != null) {
            atlasWorkoutFeature.updateWorkoutState(new MyWorkoutStateCallback(), workoutState);
        }
        else {
            MmfLogger.warn(TAG + " setWorkoutState ignored.");
        }
    }

    @Override
    public void setWorkoutAutoStart(boolean enable) {
        // When the cache asks for new setup data, the data read from the shoe is replaced by a new
        // AtlasSetupData, so only the auto workout state set below is written.
        if (getDeviceWrapperCache().shouldUpdateAtlasSetupData()) {
            atlasSetupData = new AtlasSetupData();
        }
        if (atlasSetupData != null) {
            // Auto workout state 0 means off; 1 is used for imperial users and 2 for every other
            // measurement system.
            if (!enable) {
                atlasSetupData.setAutoWorkoutState(0);
            }
            else {
                if(userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL) {
                    atlasSetupData.setAutoWorkoutState(1);
                }
                else {
                    atlasSetupData.setAutoWorkoutState(2);
                }
            }

            // Without a device info feature, the new state is kept in memory only and is written
            // when setup data is next applied.
            if (atlasDeviceInfoFeature != null) {
                MmfLogger.info(TAG + " About to write :" + Arrays.toString(atlasSetupData.getRawData()) + " to the shoe " + getDeviceAddress());
                atlasDeviceInfoFeature.writeSetupData(new MyAtlasDeviceInfoWriteSetupDataCallback(), atlasSetupData);
            }
        }
        else {
            MmfLogger.warn(getTag() + " setWorkoutAutoStart ignored.");
        }
    }

    @Override
    public void onMeasurementSystemChanged() {
        // UA User has been fetched and measurement system is known, update the atlas setup data
        // with the new measurement system setting if the atlas is in a state to receive
        // device commands
        if (atlasSetupData != null) {
            // This writes the current on/off choice again, so that an enabled auto start picks up
            // the 1 or 2 code for the user's new measurement system.
            if (atlasSetupData.getAutoWorkoutState() == 0) {
                setWorkoutAutoStart(false);
            }
            else {
                setWorkoutAutoStart(true);
            }
        }
        else {
            MmfLogger.warn("AtlasV1DeviceWrapper onMeasurementSystemChanged ignored.");
        }
    }

    @Override
    public void requestShoeLifeStatsFromShoe() {
        if(atlasDeviceInfoFeature == null){
            MmfLogger.error("AtlasV1DeviceWrapper: unable to read life stats, atlasDeviceInfoFeature is null");
        } else {
            // The latch has to be armed before the read starts, so that the result cannot arrive
            // ahead of it.
            updateGearLatch.setWaitForLifeStats(); // Inform the UpdateGearLatch to wait for LifetimeStats as opposed to an UpdateGearLatch of another type
            atlasDeviceInfoFeature.readShoeLifeStats(new MyAtlasDeviceInfoReadLifeStatsCallback());
        }
    }

    /**
     * Returns the total distance the shoe has traveled, calculated from the shoe's life stats
     * and the user's height and gender.
     *
     * @param result result object from readShoeLifeStats
     * @return the total distance traveled
     */
    @Override
    protected double getTotalDistance(AtlasLifeStats result){
        double totalDistance = 0.0;
        if (result == null){
            MmfLogger.error("AtlasV1DeviceWrapperTotal Distance cannot be calculated on null result");
        }else {
            double height = 0;
            // An unknown height is passed as 0 rather than null.
            if(userManager.getCurrentUser().getHeight() != null){
                height =userManager.getCurrentUser().getHeight();
            }
            Gender gender = userManager.getCurrentUser().getGender();
            int workoutDistance = result.getWorkoutDistance();
            int lifetimeSteps = result.getLifetimeSteps();
            int workoutSteps  = result.getWorkoutSteps();

            // The last argument is true only for Gender.FEMALE; any other or null gender is
            // treated as false.
            totalDistance = AtlasShoeHomeDistanceUtil.getTotalDistance(workoutDistance,lifetimeSteps,workoutSteps, height,
                    gender == Gender.FEMALE);
        }

        return totalDistance;
    }

    /**
     * Sets which Atlas shoe model is being used.
     *
     * @param atlasShoeModel The Atlas model being worked with
     */
    @Override
    @Deprecated
    public void setAtlasShoeModel(AtlasShoeModel atlasShoeModel) {
        this.atlasShoeModel = atlasShoeModel;
        // A model change may be the last piece gear creation was waiting for.
        createUserGearIfAllDataAvailable();
    }

    @Override
    public void syncWorkouts() {
        Intent atlasIntent = AtlasWorkoutImportIntentService.createImportIntent(appContext);
        appContext.sendBroadcast(atlasIntent);
    }

    /**
     * Read all workout files since we last read workouts.
     * @return True if the workout read was started.
     */
    @Override
    public boolean importWorkoutFile() {
        boolean retval = false;
        if (atlasWorkoutFeature != null) {
            long lastReadDate = getDeviceWrapperCache().getLastWorkoutReadDate();
            // The cache holds milliseconds and the shoe takes whole seconds as an int, so the
            // value is divided by 1000 first; for example 1,500,000,000,000 ms becomes
            // 1,500,000,000 s.
            atlasWorkoutFeature.requestWorkoutData((int) (lastReadDate/1000), atlasDeviceInfoFeature, new MyAtlasWorkoutRequestDataCallback());
            retval = true;
            MmfLogger.info(TAG + " importWorkoutFile lastReadDate=" + lastReadDate);
        }
        else {
            MmfLogger.warn(TAG + " importWorkoutFile ignored.");
        }
        return retval;
    }

    /**
     * Private inner class to handle workout state update callbacks.
     */
    private class MyWorkoutStateCallback implements AtlasWorkoutUpdateStateCallback
    {
        public MyWorkoutStateCallback() {}

        /**
         * Callback for AtlasWorkoutUpdateStateCallback
         *
         * @param workoutState the updated workout state
         * @param e            the possible exception from the update
         */
        @Override
        public void onWriteWorkoutState(int workoutState, Exception e)
        {
            if(e == null) {
                MmfLogger.info(getTag() + " Workout state " + workoutState + " written.");
            } else {
                MmfLogger.error(getTag() + " Error Writing Workout State",e);
            }
        }
    }

    /**
     * Starts the gear creation task once the connection is out of updater mode and the serial
     * number, firmware and lifetime steps are known.
     */
    private void createUserGearIfAllDataAvailable(){
        // A gear task is created at most once per wrapper, since a new one is made only while the
        // field is null. It also waits until the shoe is out of updater mode and serial number,
        // firmware and lifetime steps are all cached.
        if(createOrUpdateUserGearTask == null && atlasConnection != null && !atlasConnection.isInUpdaterMode() && getSerialNumber() != null &&
                getFirmwareCache() != null && getLifetimeStepsCache() != null) {
            createOrUpdateUserGearTask = new MyCreateOrUpdateUserGearTask();
            createOrUpdateUserGearTask.execute();
        }
        else if(createOrUpdateUserGearTask == null){
            MmfLogger.error("Gear Creation Failure: createUserGearIfAllDataAvailable");
        }
        else if(createOrUpdateUserGearTask != null && createOrUpdateUserGearTask.isRunning()){
            MmfLogger.error("Gear Creation is still running");
        }
    }

    /**
     * @return false as Atlas 1 sensor does not support strides
     */
    @Override
    public boolean hasStrideLength() {
        return false;
    }

    /**
     * @return Whether the firmware version has jump test support
     */
    @Override
    public boolean hasJumpTestSupport() {
        boolean supported = false;
        String firmware = getDeviceWrapperCache().getFirmware();

        // A missing or empty firmware string is reported as no support.
        if (firmware == null || firmware.isEmpty()) {
            MmfLogger.error("AtlasV1DeviceWrapper" + "deviceWrapper had null firmware cached.", new UaException());
            supported = false;
        }
        else {
            Version firmwareVersion = new Version(firmware);
            Version currentVersion  = new Version(JUMP_TEST_TARGET_VERSION);

            // Any result other than -1 counts as supported, so firmware equal to or newer than
            // JUMP_TEST_TARGET_VERSION passes.
            if(firmwareVersion.compareTo(currentVersion) != -1) {
                supported = true;
            }
        }

        return supported;
    }

    /**
     * Returns the ua gear id of a shoe from the users gender
     * @return The shoe gear id
     */
    @Override
    public String getAtlasGearIdFromUserGender() {
        String gearId = "";
        // The Gemini 2 ids are used only by the default branch. Every current model has its own
        // case.
        switch (atlasShoeModel) {
            case GEMINI:
                gearId =  userManager.getCurrentUser().getGender() == Gender.FEMALE ?
                        FEMALE_GEMINI_3_GEAR_ID : MALE_GEMINI_3_GEAR_ID;
                break;
            case EUROPA:
                gearId =  userManager.getCurrentUser().getGender() == Gender.FEMALE ?
                        FEMALE_EUROPA_GEAR_ID : MALE_EUROPA_GEAR_ID;
                break;

            case VELOCITI:
                gearId =  userManager.getCurrentUser().getGender() == Gender.FEMALE ?
                        FEMALE_VELOCITI_GEAR_ID : MALE_VELOCITI_GEAR_ID;
                break;

            default:
                gearId =  userManager.getCurrentUser().getGender() == Gender.FEMALE ?
                        FEMALE_GEMINI_2_GEAR_ID : MALE_GEMINI_2_GEAR_ID;
                break;
        }

        return gearId;
    }

    public static AtlasShoeModel getAtlasModelFromGearId(String gearId) {
        AtlasShoeModel atlasShoeModel = null;
        // Switching on a String throws NullPointerException for a null id. Ids not listed here,
        // including both Gemini 2 ids, return null.
        switch(gearId) {
            case MALE_GEMINI_3_GEAR_ID:
            case FEMALE_GEMINI_3_GEAR_ID:
                atlasShoeModel = AtlasShoeModel.GEMINI;
                break;

            case MALE_VELOCITI_GEAR_ID:
            case FEMALE_VELOCITI_GEAR_ID:
                atlasShoeModel = AtlasShoeModel.VELOCITI;
                break;


            case MALE_EUROPA_GEAR_ID:
            case FEMALE_EUROPA_GEAR_ID:
                atlasShoeModel = AtlasShoeModel.EUROPA;
                break;
        }

        return atlasShoeModel;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public HwSensorEnum getType() {
        return HwSensorEnum.ATLAS;
    }

    @Override
    protected DeviceCallback getDeviceCallback() {
        // The callback is created lazily. resetDeviceConnectionCallbacks sets it to null, so the
        // next connection gets a fresh instance with a zero retry count.
        if (deviceConnectionCallback == null) {
            deviceConnectionCallback = new MyDeviceConnectionCallback();
        }

        return deviceConnectionCallback;
    }

    @Override
    protected void resetDeviceConnectionCallbacks() {
        // The callback is removed from the connection before it is cancelled. cancel posts a
        // features-discovered event with false.
        if(deviceConnectionCallback != null) {
            if (deviceConnection != null) {
                deviceConnection.removeCallback(deviceConnectionCallback);
            }

            deviceConnectionCallback.cancel();
            deviceConnectionCallback = null;
        }

        if (rscFeature != null) {
            // Disable the RSC measurements so they don't keep coming after we
            //   are disconnected from the sensor.
            if (deviceConnection != null && deviceConnection.isConnected()) {
                rscFeature.disableRscMeasurement();
            }
            rscFeature = null;
        }

        if(atlasActivityFeature != null) {
            atlasActivityFeature.unregisterCallback();
            atlasActivityFeature = null;
        }

        if(atlasWorkoutFeature != null) {
            atlasWorkoutFeature.unregisterCallback();
            atlasWorkoutFeature = null;
        }

        if(atlasDeviceInfoFeature != null) {
            atlasDeviceInfoFeature.unregisterCallback();
            atlasDeviceInfoFeature = null;
        }

        if (bleBatteryMonitorFeature != null) {
            bleBatteryMonitorFeature.unregisterCallback();
            bleBatteryMonitorFeature = null;
        }

        // BleDeviceInfo has no callback to unregister.
        bleDeviceInfoFeature = null;
    }

    /**
     * Atlas Device Connection callback for handling making callbacks that are only specific to the
     * Atlas sensor. For instance the DeviceFeaturesDiscoveredEvent should be dispatched
     * from this because this will be called with a reference to the connection which is needed to
     * set/store various atlas objects.
     */
    private class MyDeviceConnectionCallback implements DeviceCallback {
        private static final int DISCOVERY_FAILURE_RETRY_COUNT = 3;

        private boolean cancelled;

        private int discoverFeatureRetries = 0;

        public MyDeviceConnectionCallback() {}

        /**
         * Called when a device status has changed for the given device.
         *
         * @param deviceConnection The device connection.
         * @param deviceStatus     The new device status
         * @param exception A description of the exception
         */
        @Override
        public void onStatusChanged(DeviceConnection deviceConnection,
                                    int deviceStatus,
                                    DeviceCallbackException exception) {
            MmfLogger.info("AtlasV1DeviceWrapper onStatusChanged. Device status changed for " +
                    deviceConnection.getDevice().getAddress() + "  " +
                    convertDeviceStatusToDebug(deviceStatus));

            // If the DeviceConnection was cancelled, we should not be getting any status updates.
            if (cancelled) {
                MmfLogger.warn("AtlasV1DeviceWrapper" + " onStatusChanged was called after being cancelled. WTF?");
            }
            else {
                if (deviceConnection != AtlasV1DeviceWrapper.this.deviceConnection) {
                    MmfLogger.warn("AtlasV1DeviceWrapper" + " onStatusChanged was called for a different DeviceConnection. WFT?");
                }

                // Every status change clears the latch, so waits left over from an earlier
                // connection never carry over.
                updateGearLatch.clear();

                switch (deviceStatus) {
                    // Status 2 starts feature discovery. The rest of the connection setup
                    // continues in onFeaturesDiscovered.
                    case 2:
                        if(hasPreviouslyConnected) {
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Connected", "Reconnect", null);
                        }
                        else {
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Connected", "Initial", null);
                        }


                        // Completion will be triggered using onFeaturesDiscovered
                        AtlasV1DeviceWrapper.this.deviceConnection.discoverFeatures();
                        break;

                    // On status 1 the connection is kept, and the wrapper marks itself as waiting
                    // for a reconnect only while Bluetooth is on.
                    case 1:
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Disconnected", "Device Initiated", null);

                        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(appContext);
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                            // Let the framework reconnect until the service or shoe is turned off by the user.
                            waitingConnectStatusResponse = true;
                        }
                        break;

                    // On status 4 the callbacks are reset before the connection. Statuses 0 and -3
                    // below use the opposite order.
                    case 4:
                        waitingConnectStatusResponse = false;
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Disconnected", "User Initiated", null);
                        resetDeviceConnectionCallbacks();
                        resetDeviceConnection();
                        break;

                    case -3:
                    case 0:
                        waitingConnectStatusResponse = false;
                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Disconnected", "User Initiated", null);
                        resetDeviceConnection();
                        resetDeviceConnectionCallbacks();
                        // falls through
                    default:
                        waitingConnectStatusResponse = false;
                        break;
                }

                // Every status, handled or not, is posted on the event bus.
                eventBus.post(new DeviceStateConnectionChangedEvent(deviceStatus, getType(), getDeviceAddress(), getSerialNumber()));
            }
        }

        @Override
        public void onFeaturesDiscovered(final DeviceConnection deviceConnection,
                                         DeviceCallbackException exception) {
            MmfLogger.debug("AtlasV1DeviceWrapper onFeaturesDiscovered. Device address is " +
                    deviceConnection.getDevice().getAddress());

            if (cancelled) {
                MmfLogger.warn("AtlasV1DeviceWrapper" + " onFeaturesDiscovered was called after being cancelled. WTF?");
            }
            else {
                if (deviceConnection != AtlasV1DeviceWrapper.this.deviceConnection) {
                    MmfLogger.warn("AtlasV1DeviceWrapper" + " onFeaturesDiscovered was called for a different DeviceConnection. WTF?");
                }

                // A discovery error or a closed connection ends the attempt with a disconnect, and
                // no features are stored.
                if(exception != null || AtlasV1DeviceWrapper.this.deviceConnection.isClosed()) {
                    MmfLogger.warn("AtlasV1DeviceWrapper"  + " onFeaturesDiscovered was called with an error status or with a closed connection. " +
                            "Bailing out. WTF?" + (exception == null ? "" : exception.getMessage()), exception);
                    disconnect();
                    return;
                }


                rscFeature = deviceConnection.getFeature(BleRunningSpeedAndCadence.class);
                atlasActivityFeature = deviceConnection.getFeature(AtlasActivityFeature.class);
                atlasWorkoutFeature = deviceConnection.getFeature(AtlasWorkoutFeature.class);
                atlasDeviceInfoFeature = deviceConnection.getFeature(AtlasDeviceInfoFeature.class);
                // The latch is armed for all three reads that discovery starts below: life stats,
                // serial number and firmware.
                updateGearLatch.setWaitForLifeStats();
                updateGearLatch.setWaitForSerialNumber();
                updateGearLatch.setWaitForFirmware();

                if (rscFeature == null
                        || atlasActivityFeature == null
                        || atlasWorkoutFeature == null
                        || atlasDeviceInfoFeature == null) {
                    MmfLogger.warn("AtlasV1DeviceWrapper" + "discovered features are null: " + rscFeature + " " +
                            atlasActivityFeature + " " + atlasWorkoutFeature + " " + atlasDeviceInfoFeature);

                    // Discovery is retried up to DISCOVERY_FAILURE_RETRY_COUNT times, so there are
                    // 4 attempts in total before the wrapper disconnects. The count lives in this
                    // callback instance and is never reset within it.
                    if(discoverFeatureRetries < DISCOVERY_FAILURE_RETRY_COUNT) {
                        MmfLogger.warn("AtlasV1DeviceWrapper" + "onFeaturesDiscovered was passed null features. Retrying.");
                        AtlasV1DeviceWrapper.this.deviceConnection.discoverFeatures();
                        discoverFeatureRetries++;
                    } else {
                        MmfLogger.reportError("discoverFeatures returned null features three times. Bailing out, fatal error.", new RuntimeException());
                        disconnect();
                        return;
                    }
                } else {
                    // atlasConnection is assigned only when the connection is an AtlasConnection.
                    if (AtlasV1DeviceWrapper.this.deviceConnection instanceof AtlasConnection) {
                        atlasConnection = (AtlasConnection) AtlasV1DeviceWrapper.this.deviceConnection;

                    }

                    // In updater mode the RSC, workout and device info setup is skipped. Battery
                    // and BLE device info are still read below.
                    if (atlasConnection != null && !atlasConnection.isInUpdaterMode()) {
                        // Register the callback so that we can start receiving notifications.
                        rscFeature.setCallback(new MyRunningNotificationCallback());
                        rscFeature.setScControlPoint(true);
                        // With no stored preference, RSC measurements start out disabled.
                        if (rscMeasurement != null) {
                            setRscMeasurementEnabled(rscMeasurement);
                        }
                        else {
                            setRscMeasurementEnabled(false);
                        }

                        // Register callback to handle receiving workout notifications on atlas
                        atlasWorkoutFeature.registerCallback(new MyAtlasWorkoutNotificationCallback());

                        // Only the first connection of this wrapper starts an automatic workout
                        // sync.
                        if (!hasPreviouslyConnected) {
                            hasPreviouslyConnected = true;
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Sync Auto Start Runs", null, null);
                            syncWorkouts();
                        } else {
                            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Previously Synced", null, null);
                        }

                        // If we already stored a state we should sync it, otherwise we send state 0
                        if (workoutState != null) {
                            atlasWorkoutFeature.updateWorkoutState(new MyWorkoutStateCallback(), workoutState);
                        } else {
                            atlasWorkoutFeature.updateWorkoutState(new MyWorkoutStateCallback(), 0);
                        }

                        //Update the date and time on the device
                        atlasDeviceInfoFeature.writeDateTime(new MyAtlasDeviceInfoWriteDateTimeCallback(),
                                (int) (systemTime.currentTimeMillis() / 1000));

                        atlasDeviceInfoFeature.readSetupData(new MyAtlasDeviceInfoReadSetupDataCallback());
                        atlasDeviceInfoFeature.readShoeLifeStats(new MyAtlasDeviceInfoReadLifeStatsCallback());
                        // Pass the workout feature's callback to the device info feature so that
                        // file download callbacks reach it.
                        atlasDeviceInfoFeature.setFileDownloadCallback(atlasWorkoutFeature.getCallback());
                    }

                    // Setup the BLE device info callback and read the device info.
                    MyBleDeviceInfoCallback deviceInfoCallback = new MyBleDeviceInfoCallback();
                    // This is read for every connection that has all four features, including
                    // connections in updater mode.
                    bleDeviceInfoFeature = deviceConnection.getFeature(BleDeviceInfo.class);
                    bleDeviceInfoFeature.getDeviceInfo(deviceInfoCallback);

                    // Setup the BLE battery callback and read the current battery level.
                    bleBatteryMonitorFeature = deviceConnection.getFeature(BleBatteryMonitor.class);
                    bleBatteryMonitorFeature.getDeviceReading(new MyBatteryCallback());

                    // Perform proper cleanup of the flags.
                    waitingConnectStatusResponse = false;

                    eventBus.post(new DeviceFeaturesDiscoveredEvent(true, getDeviceAddress()));
                    // If it's null, we have not read the Device Info service yet. Pass in an empty string
                    analytics.trackDeviceConnected(deviceManufacturer == null ? "" : deviceManufacturer, atlasShoeModel.name());
                }
            }
        }

        /**
         * Cancels this callback.
         */
        public void cancel() {
            // After cancel, status and discovery callbacks are ignored and only logged.
            cancelled = true;
            waitingConnectStatusResponse = false;
            // This is posted asynchronously, because cancel runs while connection state is being
            // torn down.
            eventBus.postAsync(new DeviceFeaturesDiscoveredEvent(false, getDeviceAddress()));
        }
    }

    /**
     * Stores the setup data read from the device and applies a pending auto start update.
     */
    class MyAtlasDeviceInfoReadSetupDataCallback implements AtlasDeviceInfoReadSetupDataCallback {
        @Override
        public void onReadSetupData(AtlasSetupData result) {
            MmfLogger.debug("AtlasV1DeviceWrapper onReadSetupData result = [" + Arrays.toString(result.getRawData()) +  "]");
            // The setup data read from the shoe becomes the base that setWorkoutAutoStart edits.
            atlasSetupData = result;

            // A pending forced auto start or setup update enables auto start once, and then both
            // flags are cleared so it is not applied again on the next read.
            if (getDeviceWrapperCache().isForceAutoStartEnabled() || getDeviceWrapperCache().shouldUpdateAtlasSetupData()) {
                setWorkoutAutoStart(true);
                getDeviceWrapperCache().updateForceAutoStart(false);
                getDeviceWrapperCache().setShouldUpdateAtlasSetupData(false);
            }

            // This event is posted after every setup data read, whether or not anything was
            // written.
            eventBus.post(new AtlasAutoStartDataReadEvent());
        }
    }

}
