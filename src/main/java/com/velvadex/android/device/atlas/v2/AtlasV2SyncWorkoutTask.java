/*
 * Persists a batch of device workouts as pending workouts, then starts processing them and reports
 * completion. onExecute takes the list in params[0] and gives every workout and its time series a
 * fresh local id. When the device's serial number maps to a gear, each workout also gets that
 * gear's id. Each workout is then saved synchronously, and the cached last-read date moves
 * forward. workoutCount, shared by both overrides, is shown in the sync notification from
 * onPostExecute, which then hands the gear to the optional Callback given through setCallback.
 */
package com.velvadex.android.device.atlas.v2;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutDatabaseException;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceSyncNotificationManager;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.gear.SelectedGearManager;
import com.ua.zenvenix.gear.user.UserGear;

import java.util.Date;
import java.util.List;

public class AtlasV2SyncWorkoutTask extends ExecutorTask<List<WorkoutInfo>, Void, UserGear> {

    private final String TAG = getClass().getSimpleName();

    private AtlasDeviceWrapper deviceWrapper;
    private SelectedGearManager selectedGearManager;
    private PendingWorkoutManager pendingWorkoutManager;
    private DeviceSyncNotificationManager notificationManager;

    private Callback callback;
    /**
     * Counts only workouts whose database save succeeded, so a failed save is never counted.
     */
    private int workoutCount;

    public interface Callback {
        void onWorkoutSyncComplete(UserGear userGear);
    }

    public AtlasV2SyncWorkoutTask(AtlasDeviceWrapper deviceWrapper,
                                  PendingWorkoutManager pendingWorkoutManager,
                                  SelectedGearManager selectedGearManager,
                                  DeviceSyncNotificationManager notificationManager){
        this.pendingWorkoutManager = pendingWorkoutManager;
        this.deviceWrapper = deviceWrapper;
        this.selectedGearManager = selectedGearManager;
        this.notificationManager = notificationManager;
        workoutCount = 0;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    protected UserGear onExecute(List<WorkoutInfo>[] params) {
        // A null or empty list skips all saving and returns null, so the notification later
        // reports a count of zero.
        if(params[0] != null && !params[0].isEmpty()){
            MmfLogger.info(TAG + "Writing " + String.valueOf(params[0].size()) + " Workouts to DB");

            // Every saved workout is tagged with this gear's id when a gear matches; otherwise the
            // workouts are saved without a gear id.
            UserGear userGear = this.selectedGearManager.getUserGearForSerialNumber(deviceWrapper.getSerialNumber());

            // Starts from the cached date so the stored value can only move forward; with no cache
            // it starts at 0 and nothing is stored at the end.
            long lastReadDate = 0;
            DeviceWrapperCache deviceWrapperCache = deviceWrapper.getDeviceWrapperCache();
            if(deviceWrapperCache != null) {
                lastReadDate = deviceWrapperCache.getLastWorkoutReadDate();
            }

            // Save each workout in the database.
            for (WorkoutInfo workoutInfo : params[0]) {
                // The same local id goes on the workout and on each of its time series so the
                // series stay linked to that workout.
                String localId = PendingWorkoutManager.createManualLocalId();
                workoutInfo.setLocalId(localId);
                if (userGear != null) {
                    workoutInfo.setUserGearId(userGear.getRef().getId());
                }
                if(workoutInfo.getTimeSeries() != null) {
                    for (TimeSeries timeSeries : workoutInfo.getTimeSeries()) {
                        timeSeries.setLocalId(localId);
                    }
                }

                PendingWorkout pendingWorkout = pendingWorkoutManager.createPendingWorkoutFromWorkoutInfo(workoutInfo,
                        PendingWorkoutSource.ATLAS_V2_WORKOUT_FILE);
                try {
                    pendingWorkoutManager.savePendingWorkoutInDatabaseSynchronous(pendingWorkout, workoutInfo);
                    workoutCount++;
                } catch (PendingWorkoutDatabaseException e) {
                    MmfLogger.error(TAG + "Error writing workouts to database.", e);
                    // A failed save stops the loop, so later workouts are not saved, and this
                    // workout's end date is not counted because the break comes first.
                    break;
                }

                // Keeps the latest end date seen; for example, a cached 1000 with saved workouts
                // ending at 900 and 1500 leaves 1500.
                Date endDate = workoutInfo.getEndDateTime();
                if (endDate != null && endDate.getTime() > lastReadDate) {
                    lastReadDate = endDate.getTime();
                }
            }

            // Update the last workout read date.
            if(deviceWrapperCache != null) {
                deviceWrapperCache.setLastWorkoutReadDate(lastReadDate);
            }

            // Runs after the loop so every workout saved above is already in the database when
            // processing starts.
            pendingWorkoutManager.processAllPendingWorkoutAsync();

            // Null when no gear matches the device's serial number.
            return userGear;
        }else {
            MmfLogger.error(TAG + "No Workouts to sync");
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserGear userGear) {
        // Created on every completion, including when nothing was synced.
        notificationManager.createSyncNotification(workoutCount);

        if(callback != null){
            callback.onWorkoutSyncComplete(userGear);
        }
    }
}
