/*
 * Writes one workout to Samsung Health as a single Exercise record. The injected connect manager
 * gates the work on write permission and supplies the data store. The workout manager loads the
 * full workout, and the job helper converts it to HealthData before a one-item insert request is
 * sent and awaited.
 */
package com.velvadex.android.sync.shealth.process;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.jobs.SHealthJobHelper;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import javax.inject.Inject;

public class SHealthWriteExerciseProcess {

    private static final String TAG = "SHealthWriteExerciseProcess";

    @Inject WorkoutManager workoutManager;
    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject SHealthJobHelper sHealthJobHelper;

    /**
     * Returns silently on missing permission, a null ref or a null store. Any exception from
     * fetching, converting or inserting is caught and logged, so callers never see a failure.
     */
    public void process(WorkoutRef workoutRef) {
        boolean hasWritePermissions = sHealthConnectManager.hasAtLeastOneWritePermission();
        if (!hasWritePermissions) {
            MmfLogger.debug("SHealthWriteExerciseProcess user has not granted write permissions. bailing.");
            return;
        }

        if (workoutRef == null) {
            MmfLogger.debug("SHealthWriteExerciseProcess unable to continue work...workout ref is null.");
            return;
        }

        try {
            // The fetch runs before the data store check, so a null store still costs one workout
            // fetch.
            Workout workout = workoutManager.fetchWorkout(workoutRef, true);

            HealthDataStore dataStore = sHealthConnectManager.getDataStore();
            if (dataStore == null) {
                MmfLogger.debug("SHealthWriteExerciseProcess data store is null. bailing.");
                return;
            }

            // The resolver gets a Handler on the main looper, but the result here is read with
            // await rather than through a callback.
            HealthDataResolver resolver = new HealthDataResolver(dataStore, new Handler(Looper.getMainLooper()));
            HealthDataResolver.InsertRequest insertRequest = new HealthDataResolver.InsertRequest.Builder().setDataType(HealthConstants.Exercise.HEALTH_DATA_TYPE).build();
            HealthData healthData = sHealthJobHelper.convertWorkoutToExercise(dataStore, workout);
            insertRequest.addHealthData(healthData);

            // await waits on the calling thread for the insert to finish. Only success is logged;
            // any other status ends the method with no log entry and no retry.
            HealthResultHolder.BaseResult result = resolver.insert(insertRequest).await();

            if (result.getStatus() == HealthResultHolder.BaseResult.STATUS_SUCCESS) {
                MmfLogger.debug("SHealthWriteExerciseProcess successfully synced exercise count=" + result.getCount());
            }
        } catch (Exception e) {
            MmfLogger.error("SHealthWriteExerciseProcess unable to write exercise to s health", e);
        }
    }
}
