/*
 * Sends the current user's workouts that started since the last recorded sync to Samsung Health,
 * with one insert per page of workouts. After checking write permission, authentication and the
 * data store, process pages through a chronological workout list. It skips workouts the job helper
 * reports as existing exercises, converts the rest and awaits one insert per non-empty page. The
 * sync time lives in a private SharedPreferences file named after TAG; it is read once to build
 * the query and overwritten in the finally block.
 */
package com.velvadex.android.sync.shealth.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.MmfSystemTime;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.sync.shealth.jobs.SHealthJobHelper;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Process that writes the user's workouts started since the last sync to the SHealth
 * {@link HealthConstants.Exercise} datatype.
 */
public class SHealthWriteWorkoutsProcess {

    private static final String TAG = "SHealthWriteWorkoutsProcess";
    /**
     * Holds epoch milliseconds taken when the previous run ended, which becomes the lower bound on
     * workout start times for the next run.
     */
    private static final String LAST_SYNCD_KEY = "lastSyncd_key";

    @ForApplication @Inject Context context;
    @Inject MmfSystemTime mmfSystemTime;
    @Inject WorkoutManager workoutManager;
    @Inject UserManager userManager;
    @Inject SHealthConnectManager sHealthConnectManager;
    @Inject SHealthJobHelper sHealthJobHelper;

    /**
     * Opened lazily by getSharedPrefs, because the injected context is only set after
     * construction.
     */
    private SharedPreferences sharedPrefs;

    public void process() {
        boolean hasWritePermissions = sHealthConnectManager.hasAtLeastOneWritePermission();
        if (!hasWritePermissions) {
            MmfLogger.debug("SHealthWriteWorkoutsProcess user has not granted permissions. bailing.");
            return;
        }

        if (!userManager.isAuthenticated()) {
            MmfLogger.debug("SHealthWriteWorkoutsProcess user not authenticated. bailing.");
            return;
        }

        // This exit and the two before it return outside the try, so the sync time is not updated
        // and the next run reuses the old bound.
        HealthDataStore dataStore = sHealthConnectManager.getDataStore();
        if (dataStore == null) {
            MmfLogger.debug("SHealthWriteWorkoutsProcess data store is null. bailing.");
            return;
        }

        try {
            // For example, a stored value of 1,000,000 fetches only workouts started after that
            // instant, oldest first.
            WorkoutListRef workoutListRef = WorkoutListRef.getBuilder()
                    .setUser(userManager.getCurrentUserRef())
                    .setStartedAfter(new Date(getLastSyncd()))
                    .setWorkoutOrder(WorkoutListRef.WorkoutOrder.CHRONOLOGICAL)
                    .build();

            EntityList<Workout> workoutEntityList;
            // Each iteration handles one page, and a null from getNextPage ends the loop.
            while (workoutListRef != null) {
                workoutEntityList = workoutManager.fetchWorkoutList(workoutListRef);
                List<HealthData> healthDataList = new ArrayList<HealthData>();
                for (Workout workout : workoutEntityList.getAll()) {
                    // If the workout originated from S Health, don't write back to s health.
                    if (sHealthJobHelper.isWorkoutExistingExercise(dataStore, workout.getReferenceKey())) {
                        MmfLogger.debug("SHealthWriteWorkoutsProcess workout originally samsung exercise. skipping.");
                        continue;
                    }

                    // Converted workouts are collected so that each page becomes one insert
                    // request rather than one per workout.
                    HealthData exercise = sHealthJobHelper.convertWorkoutToExercise(dataStore, workout);
                    healthDataList.add(exercise);
                }

                // An empty page is skipped and paging moves on to the next page.
                if (healthDataList.isEmpty()) {
                    MmfLogger.debug("SHealthWriteWorkoutsProcess no workouts to write to samsung health on this page.");
                    workoutListRef = (WorkoutListRef) workoutEntityList.getNextPage();
                    continue;
                }

                // A new resolver and request are built for each page, and the list overload of
                // addHealthData adds every collected item.
                HealthDataResolver resolver = new HealthDataResolver(dataStore, new Handler(Looper.getMainLooper()));
                HealthDataResolver.InsertRequest insertRequest = new HealthDataResolver.InsertRequest.Builder().setDataType(HealthConstants.Exercise.HEALTH_DATA_TYPE).build();
                insertRequest.addHealthData(healthDataList);

                // Waits on the calling thread. A non-success status is not logged but paging still
                // continues, whereas a thrown exception leaves the loop and skips the remaining
                // pages.
                HealthResultHolder.BaseResult result = resolver.insert(insertRequest).await();

                if (result.getStatus() == HealthResultHolder.BaseResult.STATUS_SUCCESS) {
                    MmfLogger.debug("SHealthWriteWorkoutsProcess successfully synced exercises count=" + result.getCount());
                }

                workoutListRef = (WorkoutListRef) workoutEntityList.getNextPage();
            }

        } catch (Exception e) {
            MmfLogger.error("SHealthWriteWorkoutsProcess unable to write workout", e);
        } finally {
            // Save the last sync'd time even if we fail
            getSharedPrefs().edit().putLong(LAST_SYNCD_KEY, mmfSystemTime.currentTimeMillis()).apply();
        }
    }

    /**
     * With no stored value the bound is ten days back: at now = 2,000,000,000,000 ms it returns
     * 2,000,000,000,000 − 864,000,000 = 1,999,136,000,000.
     */
    private long getLastSyncd() {
        return getSharedPrefs().getLong(LAST_SYNCD_KEY, mmfSystemTime.currentTimeMillis() - TimeUnit.DAYS.toMillis(10));
    }

    /**
     * Not synchronized; the cache belongs to this instance and is opened on the first read or
     * write.
     */
    private SharedPreferences getSharedPrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }
}
