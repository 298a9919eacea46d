/*
 * Base for Atlas shoe device wrappers; it caches readings from the shoe's Bluetooth LE services
 * and turns them into app events and a saved user gear record. Callbacks for device info, battery,
 * running speed and cadence, life stats and workout files write into a DeviceWrapperCache keyed by
 * device address, then post events on the EventBus. The serial number, firmware and life stats
 * callbacks each clear their flag in UpdateGearLatch and then call
 * updateUserGearIfAllDataAvailable. Once no flag is set and the cached data is present, that call
 * starts MyCreateOrUpdateUserGearTask, which creates or patches the UserGear, selects it and
 * registers the shoe. Subclasses supply gear ids, distance conversion, workout state and feature
 * support, and the injected fields must be filled before init or any callback runs.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Aggregates;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeManagerImpl;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeStatsSyncCompleteEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BatteryReadEvent;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.event.type.FirmwareReadEvent;
import com.velvadex.android.event.type.SerialNumberReadEvent;
import com.velvadex.android.gear.SelectedGearManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.sensor.events.AtlasDeviceCreateEvent;
import com.velvadex.android.sensor.events.SensorUpdateSpeed;
import com.velvadex.android.sensor.events.SensorUpdateStrideCadence;
import com.velvadex.android.sensor.events.SensorUpdateStrideLengthEvent;
import com.velvadex.android.sensor.events.SensorUpdateTotalDistance;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.qualevel.common.AtlasConnection;
import com.ua.qualevel.control.shoehome.AtlasShoe;
import com.ua.qualevel.control.shoehome.AtlasShoeUpdateCallback;
import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoReadLifeStatsCallback;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteDateTimeCallback;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoWriteSetupDataCallback;
import com.ua.qualevel.deviceinfo.AtlasSetupData;
import com.ua.qualevel.fota.AtlasFirmwareUtil;
import com.ua.qualevel.workout.AtlasWorkout;
import com.ua.qualevel.workout.AtlasWorkoutNotificationCallback;
import com.ua.qualevel.workout.AtlasWorkoutRequestDataCallback;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.battery.BleBatteryMonitor;
import com.ua.dalnelia.ble.feature.deviceinfo.BleDeviceInfo;
import com.ua.dalnelia.ble.feature.running.BleRunningSpeedAndCadence;
import com.ua.dalnelia.ble.feature.running.model.RSCError;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.core.features.battery.BatteryDeviceReadingCallback;
import com.ua.dalnelia.core.features.battery.BatteryMeasurement;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoCallback;
import com.ua.dalnelia.core.features.deviceinfo.DeviceInfoSoftwareRevisionCallback;
import com.ua.dalnelia.core.features.deviceinfo.IeeeRegCertDataList;
import com.ua.dalnelia.core.features.deviceinfo.PnpId;
import com.ua.dalnelia.core.features.deviceinfo.SystemId;
import com.ua.dalnelia.core.features.running.RscMeasurement;
import com.ua.dalnelia.core.features.running.RunningNotificationCallback;
import com.ua.dalnelia.core.features.running.RunningSetCumulativeValueCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.actigraphy.datasource.DataSourceBuilder;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.GearRef;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.Lazy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class AtlasDeviceWrapper extends DeviceWrapper
{
    /**
     * Workout state codes passed to setWorkoutState. The values 0, 1 and 2 line up with the
     * Disabled, Mile and Kilometer labels that autoStartValueToString prints.
     */
    static final int ATLAS_WORKOUT_INACTIVE = 0;
    static final int ATLAS_WORKOUT_ACTIVE_MILE = 1;
    static final int ATLAS_WORKOUT_ACTIVE_KM = 2;
    static final int ATLAS_WORKOUT_PAUSED = 3;

    /**
     * Filled by the generated inject adapter after construction, so none of these may be used
     * before member injection has run.
     */
    @Inject @ForApplication Context appContext;
    @Inject AnalyticsManager analytics;
    @Inject UserManager userManager;
    @Inject EventBus eventBus;
    @Inject SelectedGearManager selectedGearManager;
    @Inject RecordTimer recordTimer;
    @Inject AtlasShoeManagerImpl atlasShoeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject GearManager gearManager;
    @Inject DataSourceManager dataSourceManager;
    @Inject NtpSystemTime systemTime;
    @Inject WorkoutManager workoutManager;
    @Inject GearSettingsDao gearSettingsDao;
    @Inject PremiumManager premiumManager;
    @Inject Lazy<AtlasFirmwareUpdateManager> atlasFirmwareUpdateManagerLazy;
    @Inject RecordHarness recordHarness;

    /**
     * Reset to false by every init call.
     */
    boolean hasPreviouslyConnected;
    String deviceManufacturer;
    /**
     * Holds the last state requested through setRscMeasurementEnabled, even when rscFeature was
     * null and nothing reached the shoe. It stays null until the first request.
     */
    Boolean rscMeasurement = null;
    /**
     * Read by the battery callback for the auto-workout state it logs. While null, 0 is logged,
     * which prints as "Disabled".
     */
    AtlasSetupData atlasSetupData;
    // BLE Features
    BleRunningSpeedAndCadence rscFeature;
    BleDeviceInfo bleDeviceInfoFeature;
    BleBatteryMonitor bleBatteryMonitorFeature;
    Integer workoutState = null;
    /**
     * Built lazily by getDeviceWrapperCache. Always reach it through that method, because the
     * field stays null until the first call.
     */
    DeviceWrapperCache deviceWrapperCache;
    /**
     * Non-null while a gear task is in flight. onFinally sets it back to null, and
     * updateUserGearIfAllDataAvailable refuses to start a second task until then.
     */
    MyCreateOrUpdateUserGearTask createOrUpdateUserGearTask;

    /**
     * Gates gear creation until every data read that was armed on the latch has arrived.
     */
    protected UpdateGearLatch updateGearLatch = new UpdateGearLatch();

    /**
     * This and the getters below return values last stored in the per-device cache by the read
     * callbacks, not a live query to the shoe.
     */
    public Double getCurrentDistanceCache()
    {
        return getDeviceWrapperCache().getCurrentDistance();
    }


    public Double getTargetDistanceCache()
    {
        return getDeviceWrapperCache().getTargetDistance();
    }


    public String getFirmwareCache()
    {
        return getDeviceWrapperCache().getFirmware();
    }

    public Integer getBatteryCache()
    {
        return getDeviceWrapperCache().getBatteryLevel();
    }

    public Boolean getAutoStartStateCache()
    {
        return null;
    }

    public Integer getLifetimeStepsCache()
    {
        return getDeviceWrapperCache().getLifetimeSteps();
    }

    public int getLifetimeActiveTime()
    {
        return getDeviceWrapperCache().getLifetimeActiveTime();
    }

    public int getWorkoutSteps()
    {
        return getDeviceWrapperCache().getWorkoutSteps();
    }

    public int getWorkoutDistance()
    {
        return getDeviceWrapperCache().getWorkoutDistance();
    }

    public double getTotalDistance()
    {
        return getDeviceWrapperCache().getTotalDistance();
    }

    /**
     * Returns the cache's lifetime workout time, which the gear task stores as the workout mode
     * time.
     */
    public int getWorkoutTime()
    {
        return getDeviceWrapperCache().getLifetimeWorkoutTime();
    }

    public Double getWorkoutDurationCache()
    {
        return getDeviceWrapperCache().getWorkoutDuration();
    }

    @Deprecated
    public abstract void setAtlasShoeModel(AtlasV1DeviceWrapper.AtlasShoeModel shoeModel);

    public abstract String getAtlasGearIdFromUserGender();

    public abstract void onMeasurementSystemChanged();

    /**
     * Picks the state from the user's display units: IMPERIAL gives ATLAS_WORKOUT_ACTIVE_MILE (1),
     * and any other system gives ATLAS_WORKOUT_ACTIVE_KM (2). Speed and cadence notifications are
     * then turned on.
     */
    public void onStartWorkout()
    {
        if (userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL)
        {
            setWorkoutState(AtlasDeviceWrapper.ATLAS_WORKOUT_ACTIVE_MILE);
        } else
        {
            setWorkoutState(AtlasDeviceWrapper.ATLAS_WORKOUT_ACTIVE_KM);
        }
        setRscMeasurementEnabled(true);
    }

    /**
     * Mirrors onStartWorkout: the state goes back to inactive (0) and speed and cadence
     * notifications are turned off.
     */
    public void onStopWorkout()
    {
        setWorkoutState(ATLAS_WORKOUT_INACTIVE);
        setRscMeasurementEnabled(false);
    }

    public abstract void setWorkoutState(int workoutState);

    /**
     * Writes 0 as the shoe's cumulative running distance; MyDistanceResetCallback only logs the
     * outcome. Without an RSC feature nothing is sent to the shoe.
     */
    public void resetDistanceOfConnectedDevice()
    {
        if (rscFeature != null)
        {
            rscFeature.setCumulativeValue(new MyDistanceResetCallback(), 0);
        } else
        {
            MmfLogger.warn(getTag() + " resetDistanceOfConnectedDevice ignored.");
        }
    }

    public abstract void setWorkoutAutoStart(boolean shouldAutoStart);

    protected abstract String getTag();

    public abstract void syncWorkouts();

    public abstract void requestShoeLifeStatsFromShoe();

    /**
     * Clears the connection callbacks before the firmware-over-the-air update starts, so the
     * shoe's restart during the update does not drive the normal read handlers.
     */
    public void onFotaStart()
    {
        resetDeviceConnectionCallbacks();
    }

    /**
     * After a firmware update, the device record is rebuilt and the wrapper reconnects with auto
     * start forced on.
     */
    public void onFotaFinished()
    {
        //remove the cached firmware version to reset cache
        getDeviceWrapperCache().updateFromFirmwareRead(null);
        try
        {
            // The serial number is taken from the old Device before refreshDevice replaces the
            // object, then set on the new one before it is saved.
            String serialNumberTemp = device.getSerialNumber();
            //update the device manager with the latest info from the atlas shoe
            device = baseDeviceManager.refreshDevice(device.getAddress());
            device.setSerialNumber(serialNumberTemp);
            baseDeviceManager.rememberDevice(device);
            //force an auto start to occur when this is reconnected
            getDeviceWrapperCache().updateForceAutoStart(true);
            connect();
        } catch (DatabaseNotInitializedException e)
        {
            //this should never happen
            throw new IllegalStateException(e);
        }
    }

    public void updateUserGearCache(UserGear userGear)
    {
        getDeviceWrapperCache().updateFromUserGear(userGear);
    }

    protected abstract double getTotalDistance(AtlasLifeStats atlasLifeStats);

    /**
     * The cache is built right after super.init, because getDeviceWrapperCache needs the device
     * address that init provides.
     */
    @Override
    public void init(DeviceManager deviceManager, Device device)
    {
        super.init(deviceManager, device);
        getDeviceWrapperCache();

        hasPreviouslyConnected = false;
    }

    /**
     * On the first call it creates the cache from the application context and binds it to the
     * current device address. It therefore needs both the injected appContext and a device set by
     * init; later calls return the same instance even if device changes.
     */
    public DeviceWrapperCache getDeviceWrapperCache()
    {
        if (deviceWrapperCache == null)
        {
            deviceWrapperCache = new DeviceWrapperCache(appContext);
            deviceWrapperCache.init(device.getAddress());
        }
        return deviceWrapperCache;
    }

    /**
     * The requested state is recorded before the feature check, so rscMeasurement reflects the
     * request even when the shoe has no RSC feature attached yet.
     */
    void setRscMeasurementEnabled(boolean shouldEnable)
    {
        rscMeasurement = shouldEnable;
        if (rscFeature != null)
        {
            if (shouldEnable)
            {
                rscFeature.enableRscMeasurement();
            } else
            {
                rscFeature.disableRscMeasurement();
            }
        } else
        {
            MmfLogger.warn(getTag() + " setRscMeasurementEnabled ignored.");
        }
    }

    /**
     * The setup-data and date-time write callbacks below only log that the write was acknowledged.
     */
    @SuppressWarnings({"MagicNumber", "HardcodedStringLiteral"})
    class MyAtlasDeviceInfoWriteSetupDataCallback implements AtlasDeviceInfoWriteSetupDataCallback
    {
        @Override
        public void onWriteSetupData()
        {
            MmfLogger.debug(getTag() + " onWriteSetupData");
        }
    }

    @SuppressWarnings("HardcodedStringLiteral")
    class MyAtlasDeviceInfoWriteDateTimeCallback implements AtlasDeviceInfoWriteDateTimeCallback
    {
        @Override
        public void onWriteDateTime()
        {
            MmfLogger.debug(getTag() + " onWriteDateTime");
        }
    }

    /**
     * Handles life stats read from the shoe: it updates the cache, releases the life stats wait on
     * the latch and announces the sync.
     */
    @SuppressWarnings("HardcodedStringLiteral")
    class MyAtlasDeviceInfoReadLifeStatsCallback implements AtlasDeviceInfoReadLifeStatsCallback
    {
        @Override
        public void onReadLifeStats(AtlasLifeStats atlasLifeStats)
        {
            // atlasLifeStats may be null here. It is logged as an empty string, and the subclass's
            // getTotalDistance receives the null as is.
            String lifeStats = atlasLifeStats == null ? "" : Arrays.toString(atlasLifeStats.getRawData());
            MmfLogger.debug(getTag() + " onReadLifeStats lifeStats = [" + lifeStats + "]");

            double totalDistance = getTotalDistance(atlasLifeStats);
            getDeviceWrapperCache().updateFromAtlasLifeStats(atlasLifeStats);
            // Runs after updateFromAtlasLifeStats, so the distance computed by the subclass is the
            // value that ends up in the cache.
            getDeviceWrapperCache().setTotalDistance(totalDistance);

            // The latch is cleared before the gear update attempt, so this read counts toward
            // unblocking it.
            updateGearLatch.onReadLifeStats();
            updateUserGearIfAllDataAvailable();

            eventBus.post(new AtlasShoeStatsSyncCompleteEvent(getDeviceAddress(), atlasLifeStats, totalDistance));
        }
    }

    @SuppressWarnings({"MagicNumber", "HardcodedStringLiteral"})
    class MyAtlasWorkoutNotificationCallback implements AtlasWorkoutNotificationCallback
    {
        @Override
        public void onChangeWorkoutState(int workoutState)
        {
            MmfLogger.debug(getTag() + " onChangeWorkoutState state = [" + workoutState + "]");
        }

        // Receives the workout files read from the shoe, drops invalid ones, orders them and
        // records how far the sync has read.
        @Override
        public void onReadWorkoutFile(AtlasWorkout[] atlasWorkouts)
        {
            MmfLogger.info(getTag() + " onReadWorkoutFile workouts.length=" + atlasWorkouts.length);

            // Trimming is done against the current wall-clock time in milliseconds.
            List<AtlasWorkout> workouts = AtlasWorkoutUtil.trimInvalidWorkouts(System.currentTimeMillis(), atlasWorkouts);

            // make sure the workouts are in order oldest to newest
            AtlasWorkoutUtil.sortWorkoutsByEndDate(workouts);

            // update the sync time, if needed
            // only need to do this if we actually have workouts
            if (workouts != null && !workouts.isEmpty())
            {
                // workouts are sorted, so get the last one
                AtlasWorkout lastWorkout = workouts.get(workouts.size() - 1);
                long lastWorkoutEndTime = AtlasWorkoutUtil.getWorkoutEndDateSeconds(lastWorkout);

                // The end time is in seconds and the cache stores milliseconds, so a last workout
                // ending at 90 s is stored as 90,000 ms.
                getDeviceWrapperCache().setLastWorkoutReadDate(lastWorkoutEndTime * 1000);
            }

            // Posted even when no workouts remain, so listeners still learn that the read
            // finished.
            eventBus.post(new DeviceWorkoutsReadEvent(device.getSerialNumber(), workouts));
        }
    }

    @SuppressWarnings({"MagicNumber", "HardcodedStringLiteral"})
    class MyAtlasWorkoutRequestDataCallback implements AtlasWorkoutRequestDataCallback
    {

        @Override
        public void onRequestWorkoutData()
        {
            MmfLogger.debug(getTag() + " Workout Data Requested");
        }

        @Override
        public void onRequestWorkoutFailed(int errorCode)
        {
            MmfLogger.debug(getTag() + " Workout Data Request Failed");
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Sync Error", null, null);
        }
    }

    /**
     * The auto-start code is printed through autoStartValueToString, so 0, 1 and 2 become readable
     * labels and any other value becomes "Unknown".
     */
    private void printAtlasInfoLog(int batteryLevel, String firmwareVersion, int autoStartWorkout)
    {
        DeviceLog.info("Atlas Info. Device Name: %s Device ID: %s Battery Level: %s Firmware: %s  AutoStart: %S",
                       device.getName(),
                       device.getAddress(),
                       String.valueOf(batteryLevel),
                       firmwareVersion,
                       autoStartValueToString(autoStartWorkout));
    }

    public abstract boolean hasJumpTestSupport();

    /**
     * Turns running speed and cadence notifications into sensor events, but only while a workout
     * is recording.
     */
    @SuppressWarnings({"MagicNumber", "HardcodedStringLiteral"})
    class MyRunningNotificationCallback implements RunningNotificationCallback
    {
        // These aggregates keep adding values across every measurement this callback instance
        // receives while recording.
        private Aggregates<Integer> cadenceAggregates = new Aggregates<>();
        private Aggregates<Float> strideLengthAggregates = new Aggregates<>();

        public MyRunningNotificationCallback()
        {
        }

        @Override
        public void onRscFeatureChanged(RscMeasurement rscMeasurement)
        {
            MmfLogger.info(getTag() + " atlas rsc change cadence=" + rscMeasurement.getInstantaneousCadence() + " speed=" +
                                     rscMeasurement.getInstantaneousSpeed() + " stride_length=" + rscMeasurement.getInstantaneousStride());

            if (recordTimer.isRecordingWorkout())
            {
                int instantaneousCadence = rscMeasurement.getInstantaneousCadence();
                cadenceAggregates.addValue(instantaneousCadence);
                // Average, max and min are cast to int and so truncated; an average cadence of
                // 171.6 is posted as 171.
                eventBus.post(new SensorUpdateStrideCadence(instantaneousCadence, (int) cadenceAggregates.getAverage(), (int) cadenceAggregates.getMax(), (int) cadenceAggregates.getMin()));
                double instantaneousSpeed = rscMeasurement.getInstantaneousSpeed();
                //update current speed
                eventBus.post(new SensorUpdateSpeed((float) instantaneousSpeed));

                // Stride is only aggregated, posted and logged for shoes whose subclass reports
                // stride length support.
                if (hasStrideLength())
                {
                    double instantaneousStrideLength = rscMeasurement.getInstantaneousStride();
                    strideLengthAggregates.addValue((float) instantaneousStrideLength);
                    eventBus.post(new SensorUpdateStrideLengthEvent((float) instantaneousStrideLength,
                            strideLengthAggregates.getAverage()));
                    recordHarness.logStride("data", "com.ua.qualevel", String.valueOf(instantaneousStrideLength), rscMeasurement.getTimeStamp());
                }

                if (rscMeasurement.isTotalDistancePresent())
                {
                    // A distance is forwarded only when the measurement carries one and it is
                    // above zero. The long cast drops the fraction, so 1234.9 is posted as 1234.
                    if(rscMeasurement.getTotalDistance()>0)
                    {
                        //update current distance
                        MmfLogger.debug(getTag() + " on total Distance changed " + rscMeasurement.getTotalDistance());
                        double totalDistance = rscMeasurement.getTotalDistance();
                        eventBus.post(new SensorUpdateTotalDistance((long) totalDistance));
                        recordHarness.logDistance("data", "com.ua.qualevel", String.valueOf(rscMeasurement.getTotalDistance()), rscMeasurement.getTimeStamp());
                    }
                }
            }
        }
    }

    public abstract boolean hasStrideLength();

    public abstract boolean importWorkoutFile();

    /**
     * Called after each of the serial number, firmware and life stats reads. For example, if the
     * latch waits for serial and firmware, the serial read alone leaves it waiting, and the
     * firmware read then lets this run. Past the latch, nothing happens with no connection or in
     * updater mode. A new task starts only if none is running and the serial number, firmware and
     * lifetime steps are all cached.
     */
    private void updateUserGearIfAllDataAvailable()
    {
        if (!updateGearLatch.isWaiting())
        {
            DeviceConnection deviceConnection = getDeviceConnection();

            if (deviceConnection == null)
            {
                MmfLogger.error("Should not Update gear with null connection");
            } else if (deviceConnection instanceof AtlasConnection && ((AtlasConnection) deviceConnection).isInUpdaterMode())
            {
                MmfLogger.error("Will Not update gear in updater mode");
                //don't update if we are in updater mode.
            } else if (createOrUpdateUserGearTask == null && getSerialNumber() != null && getFirmwareCache() != null && getLifetimeStepsCache() != null)
            {
                createOrUpdateUserGearTask = new MyCreateOrUpdateUserGearTask();
                createOrUpdateUserGearTask.execute();
            } else if (createOrUpdateUserGearTask == null)
            {
                MmfLogger.error("Gear Update Failure: updateUserGearIfAllDataAvailable");
            } else if (createOrUpdateUserGearTask != null && createOrUpdateUserGearTask.isRunning())
            {
                MmfLogger.error("Gear Update is still running");
            }
        }
    }

    /**
     * Finds or creates the UserGear for this shoe's serial number in onExecute; onPostExecute then
     * registers the shoe and posts the result. success is only set when a gear record was
     * obtained, and isNewUserGear tells the two paths apart.
     */
    class MyCreateOrUpdateUserGearTask extends ExecutorTask<Void, Void, Void>
    {
        private UserGear userGear;
        private boolean isNewUserGear = false;
        private boolean success = false;

        @Override
        protected Void onExecute(Void... params)
        {
            MmfLogger.debug(getTag() + " MyCreateOrUpdateUserGearTask deviceWrapper.serialNumber=" + getSerialNumber());

            try
            {
                // A null result means no gear exists for this serial number, so a new record is
                // built. Otherwise the existing record is patched.
                userGear = selectedGearManager.getUserGearForSerialNumber(getSerialNumber());
                if (userGear == null) // no gear found, create and save it
                {
                    // The subclass picks the gear catalog id from the user's gender; the full Gear
                    // is fetched to get its model name.
                    GearRef gearRef = GearRef.getBuilder().setId(getAtlasGearIdFromUserGender()).build();
                    Gear expandedAtlasGear = gearManager.fetchGear(gearRef);
                    userGear = gearManager.createEmptyUserGearObject();
                    userGear.setGear(expandedAtlasGear);
                    boolean isImperialUnits = userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;

                    userGear.setDeviceAddress(device.getAddress());
                    // default target distance: 400 miles or 650 kilometers
                    userGear.setTargetDistance((double) (isImperialUnits ? Utils.milesToMeters(400.0F) : Utils.kmToMeters(650.0F)));
                    userGear.setInitialDistance(0D);
                    userGear.setName(expandedAtlasGear.getModel());
                    DateTime purchaseDate = new DateTime();
                    // The purchase date is today's date, taken from a new DateTime.
                    userGear.setPurchaseDate(new LocalDate(purchaseDate.getYear(), purchaseDate.getMonth(), purchaseDate.getDay()));
                    userGear.setRetired(false);
                    userGear.setSerialNumber(getSerialNumber());
                    userGear.setFirmwareVersion(getFirmwareCache());
                    userGear.setAdvertisedName(device.getName());
                    userGear.setWorkoutModeDistance(Double.valueOf(getWorkoutDistance()));
                    userGear.setActiveModeTime(getLifetimeActiveTime());
                    userGear.setWorkoutModeSteps(getWorkoutSteps());
                    userGear.setWorkoutModeTime(getWorkoutTime());
                    if (getLifetimeStepsCache() != null)
                    {
                        userGear.setTotalSteps(getLifetimeStepsCache());
                    }

                    // The saved record returned by createUserGear replaces the local object, so
                    // later checks look at what was actually stored.
                    userGear = gearManager.createUserGear(userGear);

                    // if for some reason we create the user gear without a device address
                    // we need to fix the user gear
                    if ((userGear.getDeviceAddress() == null) && (device != null))
                    {
                        UserGear patch = gearManager.createEmptyUserGearObject();
                        patch.setDeviceAddress(device.getAddress());
                        userGear = gearManager.updateUserGear(userGear.getRef(), patch);

                        // re-update the datasource record
                        if ((userGear.getDataSourceRef() != null) && updateDataSource(userGear.getDataSourceRef()))
                        {
                            // Marks this serial number's data source as already holding the
                            // firmware version, so later firmware reads skip
                            // MyUpdateDataSourceWithFirmwareVersionTask.
                            getDeviceWrapperCache().setFirmwareVersionInDataSource(getSerialNumber());
                        }
                    }

                    isNewUserGear = true;

                    // A new gear record starts with the shoe's cumulative distance set to zero and
                    // workout auto start turned on.
                    resetDistanceOfConnectedDevice();
                    setWorkoutAutoStart(true);
                } else // gear was already created and found on the network
                {
                    // The patch carries only the fields to change. It also unretires gear the user
                    // had retired, and it copies the shoe's latest counters from the cache.
                    UserGear patch = gearManager.createEmptyUserGearObject();
                    patch.setRetired(false);    // unretire the gear
                    patch.setAdvertisedName(device.getName());
                    patch.setFirmwareVersion(getFirmwareCache());
                    patch.setDeviceAddress(device.getAddress());
                    patch.setWorkoutModeDistance(Double.valueOf(getWorkoutDistance()));
                    patch.setTotalDistance(getTotalDistance());
                    patch.setActiveModeTime(getLifetimeActiveTime());
                    patch.setWorkoutModeSteps(getWorkoutSteps());
                    patch.setWorkoutModeTime(getWorkoutTime());
                    if (getLifetimeStepsCache() != null)
                    {
                        patch.setTotalSteps(getLifetimeStepsCache());
                    }

                    userGear = gearManager.updateUserGear(userGear.getRef(), patch);

                    if (updateDataSource(userGear.getDataSourceRef()))
                    {
                        getDeviceWrapperCache().setFirmwareVersionInDataSource(getSerialNumber());
                    }
                }
            } catch (UaException e)
            {
                Map<String, Object> fwDimensions = new HashMap<>();
                fwDimensions.put("Firmware Version", getFirmwareCache());
                fwDimensions.put("Shoe Name", device.getName());
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "gear_create_failed", null, fwDimensions);
                MmfLogger.error("Error creating user gear", e);
                userGear = null;
            }

            // On success the gear becomes the selected gear and its values go into the cache. The
            // premium purchased flag is set locally, and a broadcast schedules the workout import
            // service.
            if (userGear != null)
            {
                selectedGearManager.setSelectedGearFromUserGear(userGear);
                updateUserGearCache(userGear);
                premiumManager.forcePremiumPurchasedLocal();

                appContext.sendBroadcast(AtlasWorkoutImportIntentService.createScheduleIntent(appContext));
                success = true;
            }
            return null;
        }

        /**
         * On success it builds an AtlasShoe: a new gear is added to the shoe manager and an
         * existing one is updated. Either way, or on failure, an AtlasDeviceCreateEvent reports
         * the outcome and whether the gear was new.
         */
        @Override
        protected void onPostExecute(Void aVoid)
        {
            if (success)
            {
                AtlasShoe shoe = atlasShoeManager.createAtlasShoe(userGear, AtlasDeviceWrapper.this);
                if (isNewUserGear)
                {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                            "First Connect Success", userGear.getGear().getModel());
                    atlasShoeManager.addAtlasShoe(shoe);
                } else
                {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                                                "Existing Atlas Connected",
                            userGear.getGear().getModel());
                    atlasShoeManager.updateAtlasShoe(shoe, new MyAtlasShoeUpdatedCallback());
                }
                eventBus.post(new AtlasDeviceCreateEvent(AtlasDeviceWrapper.this, true, isNewUserGear));
            } else
            {
                MmfLogger.error("Gear Creation Failure: MyCreateOrUpdateUserGearTask->onPostExecute");
                eventBus.post(new AtlasDeviceCreateEvent(AtlasDeviceWrapper.this, false, isNewUserGear));
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                                            "Connect Error",
                                            "Failed to create user gear");
            }
        }

        /**
         * Handles exceptions other than UaException, which onExecute does not catch. It posts the
         * same failure event and analytics as the failed path of onPostExecute.
         */
        @Override
        protected void onException(Exception e)
        {
            super.onException(e);
            MmfLogger.error("Gear Creation Failure: MyCreateOrUpdateUserGearTask->onException");
            eventBus.post(new AtlasDeviceCreateEvent(AtlasDeviceWrapper.this, false, isNewUserGear));
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Connect Error", "Failed to create user gear");
        }

        /**
         * Clearing the reference lets updateUserGearIfAllDataAvailable start a fresh task on the
         * next read.
         */
        @Override
        protected void onFinally()
        {
            createOrUpdateUserGearTask = null;
        }
    }

    /**
     * Maps auto-start codes to log labels: 0 is "Disabled", 1 is "Enabled in Mile", 2 is "Enabled
     * in Kilometer", and anything else is "Unknown".
     */
    private String autoStartValueToString(int autoStartWorkout)
    {
        String displayString;
        switch (autoStartWorkout)
        {
            case 0:
                displayString = "Disabled";
                break;
            case 1:
                displayString = "Enabled in Mile";
                break;
            case 2:
                displayString = "Enabled in Kilometer";
                break;
            default:
                displayString = "Unknown";
                break;
        }
        return displayString;
    }

    /**
     * Fetches the data source only to reuse its ref. It then writes a new record holding the
     * cached firmware and the device's name and address, and returns true only if both calls
     * succeed; a UaException is logged and gives false.
     */
    boolean updateDataSource(EntityRef<DataSource> dataSourceRef)
    {
        try
        {
            DataSource dataSource = dataSourceManager.fetchDataSource(dataSourceRef);
            DataSource newDataSource = (new DataSourceBuilder())
                    .setFirmwareVersion(getFirmwareCache())
                    .setAdvertisedName(device.getName())
                    .setBluetoothDeviceAddress(device.getAddress())
                    .setRef(dataSource.getRef())
                    .build();

            dataSourceManager.updateDataSource(newDataSource);
            return true;
        } catch (UaException e)
        {
            MmfLogger.error("Could not Update Data Source");
        }
        return false;
    }

    // remembers the first connected gear and selects it for walk or run activities
    protected class MyAtlasSelectedGearTask extends com.velvadex.android.dal.ExecutorTask<String, Void, Void>
    {
        @Override
        protected Void onExecute(String... params)
        {
            // Expects the serial number as the first and only parameter.
            String serialNumber = params[0];

            selectedGearManager.setFirstConnectedGearSerial(serialNumber);
            if (getDevice() != null)
            {
                selectedGearManager.setFirstConnectedGearBluetoothAddress(getDevice().getAddress());
            }

            ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

            if (activityTypeManagerHelper.isWalk(activityType) || (activityTypeManagerHelper.isRun(activityType) && !activityTypeManagerHelper.isHike(activityType)))
            {
                selectedGearManager.setSelectedGearFromSerialNumber(serialNumber);
            }

            return null;
        }
    }

    /**
     * Handles the standard device information reads. The serial number and firmware reads drive
     * the gear update and firmware checks; the other reads only log or do nothing.
     */
    class MyBleDeviceInfoCallback implements DeviceInfoCallback
    {
        @Override
        public void onManufacturerNameRead(String manufacturerName)
        {
            deviceManufacturer = manufacturerName;
            MmfLogger.debug(getTag() + " onManufacturerNameRead manufacturerName = [" + manufacturerName + "]");
        }

        @Override
        public void onModelNumberRead(String modelNumber)
        {
            MmfLogger.debug(getTag() + " onModelNumberRead modelNumber = [" + modelNumber + "]");
        }

        @Override
        public void onSerialNumberRead(String serialNumber)
        {
            MmfLogger.debug(getTag() + " onSerialNumberRead " + serialNumber);

            // A serial number of "1" means the shoe is in updater mode. Nothing is saved or posted
            // in that case, and the latch keeps waiting for a real serial number.
            if (!serialNumber.equals("1"))
            {
                //set gear to current gear, if first time setting gear
                if (!selectedGearManager.isFirstConnectedGearSet() && !recordTimer.isRecordingWorkout())
                {
                    new MyAtlasSelectedGearTask().execute(serialNumber);
                }

                // A failure to save the serial number is reported but does not stop the latch
                // release or the event below.
                try
                {
                    getDevice().setSerialNumber(serialNumber);
                    baseDeviceManager.rememberDevice(getDevice());
                } catch (Exception e)
                {
                    MmfLogger.reportError(getTag() + " failed to save serial number after read", e);
                }

                updateGearLatch.onReadSerialNumber();
                updateUserGearIfAllDataAvailable();

                eventBus.post(new SerialNumberReadEvent(serialNumber));
            } else
            {
                MmfLogger.warn(getTag() + " onSerialNumberRead returned `1`. Atlas is currently in updater mode. Firmware check will catch and send to fota.");
            }
        }

        @Override
        public void onHardwareRevisionRead(String hardwareRevision)
        {
            MmfLogger.debug(getTag() + " onHardwareRevisionRead hardwareRevision = [" + hardwareRevision + "]");
        }

        /**
         * Caches the firmware, reads the software revision when the firmware is newer than 1.1.0,
         * and syncs the firmware into the data source if needed. It then asks the firmware update
         * manager to check the shoe, releases the firmware wait on the latch and posts the read.
         */
        @Override
        public void onFirmwareRevisionRead(String firmwareRevision)
        {
            MmfLogger.debug(getTag() + " onFirmwareRevisionRead firmwareRevision=" + firmwareRevision);
            getDeviceWrapperCache().updateFromFirmwareRead(firmwareRevision);

            // Only firmware strictly newer than 1.1.0 exposes the reset counters; "1.2.0" triggers
            // the read, while "1.1.0" does not.
            if (AtlasFirmwareUtil.compareVersions(firmwareRevision, "1.1.0") > 0)
            {
                readSoftwareRevision();
            }

            String serialNumber = getDevice().getSerialNumber();
            // The data source update is skipped until a serial number is known, and again once the
            // cache marks this serial number as already done.
            if (serialNumber != null && !getDeviceWrapperCache().isFirmwareVersionInDataSource(serialNumber))
            {
                MyUpdateDataSourceWithFirmwareVersionTask updateDataSourceWithFirmwareVersion = new MyUpdateDataSourceWithFirmwareVersionTask();
                updateDataSourceWithFirmwareVersion.execute(serialNumber);
            }

            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT, "Firmware Version", firmwareRevision);
            // The first get() on the Lazy creates the firmware update manager.
            atlasFirmwareUpdateManagerLazy.get().checkForRequiredFirmware(getDeviceAddress());


            // The info line is printed only once the battery level is also known; 0 is passed as
            // the auto-start code.
            if (getDeviceWrapperCache().getBatteryLevel() != null)
            {
                printAtlasInfoLog(getDeviceWrapperCache().getBatteryLevel(), firmwareRevision, 0);
            }

            updateGearLatch.onReadFirmware();
            updateUserGearIfAllDataAvailable();
            eventBus.post(new FirmwareReadEvent(firmwareRevision, AtlasDeviceWrapper.this));

        }

        @Override
        public void onSoftwareRevisionRead(String softwareRevision)
        {
            MmfLogger.info(getTag() + " onSoftwareRevisionRead: " + softwareRevision);
        }

        @Override
        public void onSystemIdRead(SystemId systemId)
        {
        }

        @Override
        public void onIeeeRegCertDataListRead(IeeeRegCertDataList ieeeRegCertDataList)
        {
        }

        @Override
        public void onPnpIdRead(PnpId pnpId)
        {
        }

    }

    /**
     * Requests the software revision only over a live connection. It expects the connection to
     * offer a BleDeviceInfo feature.
     */
    private void readSoftwareRevision()
    {
        if (getDeviceConnection() != null && getDeviceConnection().isConnected())
        {
            getDeviceConnection().getFeature(BleDeviceInfo.class).getSoftwareRevision(new MyDeviceSoftwareRevisionCallback());
        }
    }

    /**
     * Reads the shoe's reset counters from its software revision string and reports changes to
     * analytics. The constants are positions in the parsed array.
     */
    class MyDeviceSoftwareRevisionCallback implements DeviceInfoSoftwareRevisionCallback
    {
        private static final int HARD_RESET_COUNT = 0;
        private static final int SOFT_RESET_COUNT = 1;
        private static final int FAILED_WRITE_TRANSACTIONS = 2;
        private static final int EXPECTED_ARRAY_LENGTH = 3;

        @Override
        public void onSoftwareRevisionRead(String softwareRevision)
        {
            int[] resetCounterInfo = AtlasSoftwareRevisionUtil.convertRevisionStringToVersionArray(softwareRevision);
            // At least three numbers are needed. A shorter or unparsable string is only logged,
            // and the stored counters are left alone.
            if (resetCounterInfo != null && resetCounterInfo.length >= EXPECTED_ARRAY_LENGTH)
            {
                int lastReadHardResetCount = getDeviceWrapperCache().getFirmwareHardResetCount();
                int lastReadSoftResetCount = getDeviceWrapperCache().getFirmwareSoftResetCount();
                int lastReadFailedWriteTransactions = getDeviceWrapperCache().getFirmwareFailedWriteTransactions();

                // An event is tracked only when some counter is above zero and differs from what
                // was stored. With stored (0,1,0), a read of (0,2,0) is tracked, while (0,0,0) is
                // not.
                if ((anyResetCounterIsNotZero(resetCounterInfo)) && (anyResetCounterHasChanged(resetCounterInfo, lastReadHardResetCount, lastReadSoftResetCount, lastReadFailedWriteTransactions)))
                {
                    Map<String, Object> properties = AnalyticsManager.mapOf("name",
                                                                            getDevice() == null
                                                                            ? "NULL"
                                                                            : getDevice().getName(),
                                                                            "firmware",
                                                                            getDeviceWrapperCache().getFirmware(),
                                                                            "hard_resets",
                                                                            resetCounterInfo[HARD_RESET_COUNT],
                                                                            "soft_resets",
                                                                            resetCounterInfo[SOFT_RESET_COUNT],
                                                                            "failed_write_transactions",
                                                                            resetCounterInfo[FAILED_WRITE_TRANSACTIONS]);
                    analytics.trackGenericEvent("atlas2_reset", properties);
                }

                // The counters are stored after every valid read, so the next comparison is made
                // against this one.
                getDeviceWrapperCache().setResetCounterInfo(resetCounterInfo[HARD_RESET_COUNT], resetCounterInfo[SOFT_RESET_COUNT], resetCounterInfo[FAILED_WRITE_TRANSACTIONS]);
            } else
            {
                MmfLogger.error(getTag() + " Software revision string too short: " + softwareRevision);
            }
        }

        private boolean anyResetCounterHasChanged(int[] resetCounterArray, int lastStoredHardResetCounterInfo, int lastStoredSoftResetCounterInfo, int lastFailedWriteTransactions)
        {
            return (lastStoredHardResetCounterInfo != resetCounterArray[HARD_RESET_COUNT]) ||
                   (lastStoredSoftResetCounterInfo != resetCounterArray[SOFT_RESET_COUNT]) ||
                   (lastFailedWriteTransactions != resetCounterArray[FAILED_WRITE_TRANSACTIONS]);
        }

        private boolean anyResetCounterIsNotZero(int[] resetCounterArray)
        {
            return (resetCounterArray[HARD_RESET_COUNT] > 0) ||
                   (resetCounterArray[SOFT_RESET_COUNT] > 0) ||
                   (resetCounterArray[FAILED_WRITE_TRANSACTIONS] > 0);
        }
    }

    /**
     * Sends the battery level to analytics and the cache, logs the info line once the firmware is
     * known, then posts the reading.
     */
    class MyBatteryCallback implements BatteryDeviceReadingCallback
    {
        @Override
        public void onBatteryLevelRead(BatteryMeasurement batteryMeasurement)
        {
            MmfLogger.debug(getTag() + " onBatteryLevelRead batteryLevel. = [" + batteryMeasurement.getBatteryLevel() + "]");

            analytics.trackAtlasBatteryStat(batteryMeasurement.getBatteryLevel());
            getDeviceWrapperCache().updateFromBatteryRead(batteryMeasurement.getBatteryLevel());

            if (getDeviceWrapperCache().getFirmware() != null)
            {
                printAtlasInfoLog(batteryMeasurement.getBatteryLevel(), getDeviceWrapperCache().getFirmware(), atlasSetupData != null ? atlasSetupData.getAutoWorkoutState() : 0);
            }

            eventBus.post(new BatteryReadEvent(batteryMeasurement));
        }
    }

    /**
     * Copies the cached firmware into the data source of the gear that matches the given serial
     * number. It stops quietly when no such gear or data source exists, and marks the cache only
     * when the update succeeds.
     */
    private class MyUpdateDataSourceWithFirmwareVersionTask extends ExecutorTask<String, Void, Void>
    {
        @Override
        protected Void onExecute(String... params)
        {
            if (params == null || params.length < 1)
            {
                MmfLogger.error("Serial Number must be passed");
            } else
            {
                String serialNumber = params[0];
                if (serialNumber == null || serialNumber.isEmpty())
                {
                    MmfLogger.error("Serial Number must not be empty.");
                } else
                {
                    UserGear userGearResponse = selectedGearManager.getUserGearForSerialNumber(serialNumber);
                    if (userGearResponse != null)
                    {
                        if (userGearResponse.getDataSourceRef() != null)
                        {
                            if (updateDataSource(userGearResponse.getDataSourceRef()))
                            {
                                getDeviceWrapperCache().setFirmwareVersionInDataSource(serialNumber);
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    class MyDistanceResetCallback implements RunningSetCumulativeValueCallback
    {
        @Override
        public void onSetCumulativeValue(RSCError status)
        {
            MmfLogger.info(getTag() + " RSC distance reset status=" + status);
        }
    }


    /**
     * Only logs the outcome of updating or retiring a shoe in the shoe manager.
     */
    private class MyAtlasShoeUpdatedCallback implements AtlasShoeUpdateCallback
    {
        @Override
        public void onAtlasShoeUpdated(AtlasShoe shoe, Exception exception)
        {
            MmfLogger.info("Updated Atlas shoe. Serial number: " + shoe.getDevice().getSerialNumber());
        }

        @Override
        public void onAtlasShoeRetired(AtlasShoe shoe, Exception exception)
        {
            if (exception == null)
            {
                MmfLogger.info("Retired Atlas shoe.");
            } else
            {
                MmfLogger.error("Error retiring AtlasShoe");
            }
        }
    }

    /**
     * Tracks which reads the gear update still waits for. All flags start false, so until a setter
     * arms one, the latch never blocks the update.
     */
    class UpdateGearLatch
    {
        boolean waitForFirmware = false;
        boolean waitForSerialNumber = false;
        boolean waitForLifeStats = false;

        void setWaitForLifeStats()
        {
            waitForLifeStats = true;
        }

        public void onReadLifeStats()
        {
            waitForLifeStats = false;
        }

        void setWaitForSerialNumber()
        {
            waitForSerialNumber = true;
        }

        public void onReadSerialNumber()
        {
            waitForSerialNumber = false;
        }

        void setWaitForFirmware()
        {
            waitForFirmware = true;
        }

        public void onReadFirmware()
        {
            waitForFirmware = false;
        }

        /**
         * True while any armed read has not yet arrived.
         */
        boolean isWaiting()
        {
            return waitForSerialNumber || waitForLifeStats || waitForFirmware;
        }

        /**
         * Disarms all three waits at once.
         */
        public void clear()
        {
            waitForFirmware = false;
            waitForSerialNumber = false;
            waitForLifeStats = false;
        }
    }
}
