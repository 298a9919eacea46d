/*
 * Imports workout files from a connected Atlas shoe device as an IntentService driven by wakeful
 * intents from AtlasWorkoutImportBroadcastReceiver. An import intent starts a device read and arms
 * a timeout, and the device's DeviceWorkoutsReadEvent arrives on the event bus. A background task
 * then finds the user's gear by serial number and stores each workout as time series, workout info
 * and a pending save. finishImportWorkouts is the one exit path for success, failure and timeout:
 * it posts the result event, clears the timeout, unregisters from the bus and releases the stored
 * wakeful intent. importIntent is the shared state that allows only one import at a time.
 */
package com.velvadex.android.device.atlas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutSyncCompleteEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceSyncFailEvent;
import com.velvadex.android.event.type.DeviceSyncSuccessEvent;
import com.velvadex.android.event.type.DeviceWorkoutsReadEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.qualevel.workout.AtlasWorkout;
import com.ua.dalnelia.DeviceLog;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * This service uses the DeviceManagerWrapper to import workout files from the Atlas device
 */
public class AtlasWorkoutImportIntentService extends BaseIntentService {
    private static final String TAG = AtlasWorkoutImportIntentService.class.getSimpleName();
    /**
     * Both action strings are prefixed with the fully qualified class name. The create*Intent
     * factories set them and onHandleIntent dispatches on them.
     */
    private static final String ACTION_IMPORT_WORKOUTS = AtlasWorkoutImportIntentService.class.getName() + ".ImportWorkouts";
    private static final String ACTION_SCHEDULE = AtlasWorkoutImportIntentService.class.getName() + ".ScheduleImport";

    public static final String PREF_IMPORT_SCHEDULED_DATE = "importScheduledDate";
    /**
     * Written only on a successful import, into the per-user preferences returned by
     * getPreferences, and holds the address of the device that synced.
     */
    public static final String PREF_LAST_SYNCED_DEVICE_ADDRESS = "lastSyncedDeviceAddress";

    private static final String PREF_NAME = "atlasImportService";

    private static final long ONE_DAY = 1000l*60l*60l*24l;
    private static final long TWO_HOURS = 1000l*60l*60l*2l;
    /**
     * TWO_HOURS is 7,200,000 ms, so the timeout is 7,200,000 / 6 = 1,200,000 ms, or 20 minutes.
     * After that the import is failed if no read result has finished it.
     */
    private static final long CONNECTION_TIMEOUT = TWO_HOURS / 6;

    @Inject MmfSystemTime mmfSystemTime;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject GearManager gearManager;
    @Inject UserManager userManager;
    @Inject EventBus eventBus;
    @Inject DeviceSyncNotificationManager deviceSyncNotificationManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject WorkoutDatabase workoutDatabase;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject UaExceptionHandler uaExceptionHandler;
    @Inject AnalyticsManager analytics;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject RecordTimer recordTimer;
    @Inject RecordStatsStorage recordStatsStorage;

    /**
     * Created when the service is constructed, so it posts to that thread's looper.
     * finishImportWorkouts clears all of its callbacks, which cancels any pending timeout.
     */
    private Handler handler = new Handler();
    /**
     * Non-null while an import is in flight, and used as the busy flag. It is also the wakeful
     * intent that finishImportWorkouts must complete, after which it resets this to null.
     */
    private Intent importIntent;
    /**
     * The save task currently running, if any. A new read event cancels it before starting
     * another, and the task nulls this field in onFinally.
     */
    private MySaveDeviceWorkoutsTask saveDeviceWorkoutsTask;

    public AtlasWorkoutImportIntentService() {
        super("AtlasWorkoutImportIntentService");
    }

    /**
     * Both factories address the broadcast receiver rather than the service, so the work arrives
     * through the receiver as a wakeful intent.
     */
    public static Intent createScheduleIntent(Context context) {
        Intent intent = new Intent(context, AtlasWorkoutImportBroadcastReceiver.class);
        intent.setAction(ACTION_SCHEDULE);
        return intent;
    }

    public static Intent createImportIntent(Context context) {
        Intent intent = new Intent(context, AtlasWorkoutImportBroadcastReceiver.class);
        intent.setAction(ACTION_IMPORT_WORKOUTS);
        return intent;
    }

    /**
     * Preference files are separated per user by appending the user id, so a user id of "42" gives
     * "atlasImportService42". A null user gives "atlasImportService" alone.
     */
    public static SharedPreferences getPreferences(EntityRef<User> user, Context context) {
        String userId = "";
        if (user != null) {
            userId = user.getId();
        }
        return context.getSharedPreferences(PREF_NAME + userId, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPreferences() {
        return getPreferences(userManager.getCurrentUserRef(), getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The service does nothing unless an Atlas or Atlas V2 device is connected and no workout
        // is being recorded. In that case the wakeful intent is released at once so the wake lock
        // is not held.
        if ((!deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS)
                && !deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS_V2))
                || recordTimer.isRecordingWorkout()) {
            AtlasWorkoutImportBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }

        String action = intent.getAction();
        if (action.equals(ACTION_IMPORT_WORKOUTS)) {
            // Only one import runs at a time. A second import intent while importIntent is set is
            // completed and dropped, and the running import keeps its own intent.
            if (this.importIntent != null) {
                AtlasWorkoutImportBroadcastReceiver.completeWakefulIntent(intent);
            } else {
                // The service subscribes before the read starts so it is already listening when
                // DeviceWorkoutsReadEvent is posted. finishImportWorkouts is where it unregisters.
                eventBus.registerAsync(this);
                this.importIntent = intent;
                // importWorkoutFile returns a count, and a positive count means a read was
                // started; only then is the 20-minute timeout armed. Zero or less fails
                // immediately through the shared exit path, which also releases the intent just
                // stored.
                if (readWorkoutsFile() > 0) {
                    this.handler.postDelayed(new MyConnectTimeoutRunnable(), CONNECTION_TIMEOUT);
                } else {
                    DeviceLog.error("Failed to sync Atlas workouts. No devices connected.");
                    finishImportWorkouts(false, null);
                }
            }

        } else if (action.equals(ACTION_SCHEDULE)) {
            // Scheduling intents need no work here beyond releasing their wakeful intent.
            AtlasWorkoutImportBroadcastReceiver.completeWakefulIntent(intent);
        }

    }

    /**
     * An earlier save task still running is cancelled so only the latest read result is saved. The
     * replacement task carries the event's serial number and workout list.
     */
    @Subscribe
    public void onDeviceWorkoutsRead(DeviceWorkoutsReadEvent event) {
        if (saveDeviceWorkoutsTask != null) {
            saveDeviceWorkoutsTask.cancel();
        }

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SYNC, "Complete Sync", null, null);

        saveDeviceWorkoutsTask = new MySaveDeviceWorkoutsTask(event.getSerialNumber(), event.getAtlasWorkouts());
        saveDeviceWorkoutsTask.execute();
    }


    /**
     * onExecute does the gear lookup and database writes, and fetchUserGear and saveWorkouts both
     * assert they are on a background thread. onPostExecute then ends the import with the result.
     */
    private class MySaveDeviceWorkoutsTask extends ExecutorTask<Void, Void, Boolean> {
        private List<AtlasWorkout> atlasWorkouts;
        private String serialNumber;

        private MySaveDeviceWorkoutsTask(String serialNumber, List<AtlasWorkout> atlasWorkouts) {
            this.atlasWorkouts = atlasWorkouts;
            this.serialNumber = serialNumber;
        }
        
        /**
         * Returns true only when gear matching the serial number is found and saveWorkouts
         * finishes. Missing gear or a UaException from the gear fetch both give false.
         */
        @Override protected Boolean onExecute(Void... params) {
            try {
                UserGear userGear = fetchUserGear(serialNumber);
                if (userGear != null) {
                    AtlasWorkoutImportIntentService.this.saveWorkouts(atlasWorkouts, userGear);
                    return true;
                } else {
                    MmfLogger.error(TAG + " could not fetch usergear for workoutfile.");
                }
            } catch (UaException ex) {
                uaExceptionHandler.handleException("Failed to sync atlas workouts", ex);
            }
            return false;
        }

        @Override protected void onPostExecute(Boolean result) {
            // On failure the serial number is passed along but the failure branch of
            // finishImportWorkouts does not read it.
            if (!result) {
                AtlasWorkoutImportIntentService.this.finishImportWorkouts(result, serialNumber);
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Sync Error", "Save workout");

            } else {
                AtlasWorkout atlasWorkout = null;
                // The last workout is read only as a non-empty check; the cache is then updated
                // from the whole list. An empty or null list skips the cache update but still ends
                // as a success.
                if (isWorkoutListPopulated()) {
                    atlasWorkout = atlasWorkouts.get(atlasWorkouts.size() - 1);
                }

                if (atlasWorkout != null) {
                    AtlasDeviceWrapper atlasDevice = deviceManagerWrapper.getDeviceBySerialNumber(serialNumber);
                    DeviceWrapperCache deviceCache = atlasDevice.getDeviceWrapperCache();
                    deviceCache.updateFromAtlasWorkoutFile(atlasWorkouts);
                }

                // The device cache is updated before finishing, so it already reflects this sync
                // when DeviceSyncSuccessEvent is posted.
                AtlasWorkoutImportIntentService.this.finishImportWorkouts(result, serialNumber);
            }
        }

        private boolean isWorkoutListPopulated() {
            return atlasWorkouts != null && atlasWorkouts.size() > 0;
        }

        /**
         * Clearing the field on finish keeps a later read event from cancelling a task that has
         * already ended.
         */
        @Override protected void onFinally() {
            saveDeviceWorkoutsTask = null;
        }
    }

    /**
     * Must run on a background thread. Workouts with a timestamp of zero or less are only logged
     * and skipped. For example, three workouts where one has timestamp 0 save two and trigger
     * pending processing once.
     */
    private void saveWorkouts(List<AtlasWorkout> workouts, UserGear userGear) {
        Utils.assertBackgroundThread();
        int workoutCount = 0;
        for (AtlasWorkout workout : workouts) {
            MmfLogger.info(TAG + " Atlas WorkoutFile distance=" + workout.getDistance() + " duration=" + workout.getDuration() + " timestamp=" + workout.getTimestamp() + " splits.length=" + workout.getSplits().length);
            if (workout.getTimestamp() > 0) {
                MmfLogger.info(TAG + " Syncing workout from atlas device");
                WorkoutConverter.AtlasWorkoutDataMmfWrapper workoutDataWrapper = workoutConverter.fromAtlasWorkout(workout);
                List<TimeSeries> timeSeries = workoutDataWrapper.getTimeSeries();

                WorkoutInfo workoutInfo = workoutDataWrapper.getWorkoutInfo();
                // Gear id and past-tense name are set on the converted info before it is attached
                // to the pending save and stored.
                workoutInfo.setUserGearId(userGear.getRef().getId());
                workoutInfo.setName(workoutNameFormat.getNamePastTense(workoutInfo));

                PendingWorkout pendingWorkout = new PendingWorkout();
                pendingWorkout.setWorkoutInfo(workoutDataWrapper.getWorkoutInfo());
                pendingWorkout.setUserId(userManager.getCurrentUser().getId());
                pendingWorkout.setShareFacebook(UserInfo.getSocialPostOnFinish(SocialNetwork.WeChat));
                pendingWorkout.setShareTwitter(UserInfo.getSocialPostOnFinish(SocialNetwork.Weibo));
                pendingWorkout.setPhotoInfo(this.recordStatsStorage.getWorkoutPhotoUrls());

                // The pending source follows the device version. A version matching neither
                // constant leaves the source unset.
                int atlasVersion = deviceManagerWrapper.getVersionOfAtlasDevice(userGear.getDeviceAddress());
                if(atlasVersion == DeviceManagerWrapper.ATLAS_VERSION_1){
                    pendingWorkout.setSource(PendingWorkoutSource.ATLAS_WORKOUT_FILE);
                } else if (atlasVersion == DeviceManagerWrapper.ATLAS_VERSION_2){
                    pendingWorkout.setSource(PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE);
                }

                pendingWorkout.setFatalError(false);
                pendingWorkout.setReady(true);

                // Time series, workout info and the pending save are written in that order, and a
                // completion event is posted for each saved workout.
                workoutDatabase.saveTimeSeriesList(timeSeries);
                workoutDatabase.saveWorkoutInfo(workoutInfo);
                workoutDatabase.savePendingSave(pendingWorkout);
                eventBus.postAsync(new AtlasShoeWorkoutSyncCompleteEvent(userGear));

                MmfLogger.info("AtlasWorkoutImportIntentService saveWorkouts. pendingWorkout="+pendingWorkout);
                workoutCount++;
            }
        }
        // Pending processing starts only if at least one workout was saved. The "Complete Sync"
        // analytics event below is tracked either way.
        if (workoutCount > 0) {
            pendingWorkoutManager.processAllPendingWorkoutAsync();
        } else {
            MmfLogger.info(TAG + " 0 workouts imported from device.");
        }

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Complete Sync", null);
    }

    private int readWorkoutsFile() {
        return deviceManagerWrapper.importWorkoutFile();
    }

    /**
     * Every import ends here, whether through success, failure or timeout. Success records the
     * time in the remembered device's cache, stores its address in the user's preferences and
     * posts DeviceSyncSuccessEvent with that address. Failure only posts DeviceSyncFailEvent.
     */
    private void finishImportWorkouts(boolean success, String serialNumber) {
        if (success) {
            //stash last successful sync timestamp
            AtlasDeviceWrapper deviceWrapper = deviceManagerWrapper.getRememberedAtlasDeviceBySerialNumber(serialNumber);
            long lastSuccessTime = System.currentTimeMillis();
            deviceWrapper.getDeviceWrapperCache().setLastImportSuccessDate(lastSuccessTime);
            getPreferences().edit().putString(PREF_LAST_SYNCED_DEVICE_ADDRESS, deviceWrapper.getDeviceAddress()).apply();
            eventBus.postAsync(new DeviceSyncSuccessEvent(deviceWrapper.getDeviceAddress()));
        } else {
            eventBus.postAsync(new DeviceSyncFailEvent());
        }

        //clear handlers and deregister
        this.handler.removeCallbacksAndMessages(null);
        eventBus.unregisterAsync(this);

        //complete the wakeful intent
        AtlasWorkoutImportBroadcastReceiver.completeWakefulIntent(this.importIntent);
        // Resetting the field lets the next import intent start a new import.
        this.importIntent = null;
    }

    /**
     * Fetches the current user's gear list and returns the first entry whose serial number equals
     * the given one. Gear with a null serial number is skipped, and null is returned when nothing
     * matches.
     */
    private UserGear fetchUserGear(String serialNumber) throws UaException {
        Utils.assertBackgroundThread();
        UserGear userGear = null;
        UserGearListRef ref = UserGearListRef.getBuilder().setUser(userManager.getCurrentUserRef()).build();
        EntityList<UserGear> userGearList = gearManager.fetchUserGear(ref);
        for (UserGear gear : userGearList.getAll()) {
            if (gear.getSerialNumber() != null && gear.getSerialNumber().equals(serialNumber)) {
                userGear = gear;
                break;
            }
        }
        return userGear;
    }

    /**
     * Posted with a 20-minute delay when a read starts. finishImportWorkouts removes it first if
     * the read finishes in time; otherwise it fails the import.
     */
    private class MyConnectTimeoutRunnable implements Runnable {
        @Override public void run() {
            DeviceLog.error("Failed to sync Atlas workouts. AtlasWorkoutImportIntentService timeout reached.");
            AtlasWorkoutImportIntentService.this.finishImportWorkouts(false, null);
            analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_SETTINGS, "Sync Error", "Connection timeout");

        }
    }
}
