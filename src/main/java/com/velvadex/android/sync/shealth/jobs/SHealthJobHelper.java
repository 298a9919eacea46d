/*
 * Converts a workout into a Samsung Health exercise record, and checks whether an exercise with a
 * given workout id is already stored. The injected ActivityMapper picks the exercise type. The
 * device manager and the handler thread are created lazily on first use and then reused by later
 * calls on the same helper.
 */
package com.velvadex.android.sync.shealth.jobs;

import android.os.Handler;
import android.os.HandlerThread;

import com.velvadex.android.sync.mapper.ActivityMapper;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthDeviceManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class SHealthJobHelper {
    /**
     * Cached per helper and built from the first data store passed in, so later calls with a
     * different store reuse it.
     */
    private HealthDeviceManager healthDeviceManager;
    private HandlerThread handler;

    @Inject
    ActivityMapper activityMapper;

    @Inject
    public SHealthJobHelper() {
    }

    /**
     * Generates a {@link HealthData} from a Workout
     *
     * @param healthDataStore s health data store
     * @param workout         workout to convert
     * @return {@link HealthData} generated from the {@link Workout}
     */
    public HealthData convertWorkoutToExercise(HealthDataStore healthDataStore, Workout workout) {
        HealthData data = new HealthData();
        Date startDate = workout.getStartTime();
        WorkoutAggregates aggregates = workout.getAggregates();
        int exercise = activityMapper.getSHealthExerciseByActivityId(workout.getActivityTypeRef().getId());
        // The elapsed time total is treated as seconds and scaled to milliseconds; for example,
        // 1800 becomes 1800000, and end_time is the start plus that amount.
        long duration = aggregates.getElapsedTimeTotal().longValue() * 1000L;
        float distance = aggregates.getDistanceTotal().floatValue();

        data.putString("datauuid", workout.getRef().getId());
        data.putLong("exercise_type", exercise);

        // When the mapper yields 0, the workout name is stored as the custom exercise type label.
        if (exercise == 0){
            data.putString("exercise_custom_type", workout.getName());
        }

        data.setSourceDevice(getHealthDeviceManager(healthDataStore).getLocalDevice().getUuid());
        data.putLong("start_time", startDate.getTime());
        data.putLong("end_time", startDate.getTime() + duration);
        data.putLong("duration", duration);
        // Offset of the device's default time zone at the start instant, in milliseconds, so it
        // reflects daylight saving at that moment.
        data.putLong("time_offset",
                TimeZone.getDefault().getOffset(startDate.getTime()));
        // Metabolic energy is divided by 4184, the number of joules per kilocalorie, so 418400
        // becomes 100; a null total is stored as 0.
        data.putFloat("calorie", aggregates.getMetabolicEnergyTotal() == null ? 0 : (float) (aggregates.getMetabolicEnergyTotal().doubleValue() / 4184.0));
        data.putFloat("distance", distance);
        return data;

    }

    /**
     * Checks if a {@link Workout} exists in S Health yet
     *
     * @param healthDataStore s health data store
     * @param workoutId       Workout id to check for
     * @return true if workout id exists in S Health, false otherwise.
     */
    public boolean isWorkoutExistingExercise(HealthDataStore healthDataStore, String workoutId) {
        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.exercise")
                .setFilter(HealthDataResolver.Filter.eq("datauuid", workoutId))
                .build();
        HealthDataResolver resolver = new HealthDataResolver(healthDataStore, new Handler(getHandler().getLooper()));
        // await blocks the calling thread until the read completes.
        HealthResultHolder.BaseResult baseResult = resolver.read(request).await();
        // Exactly one match counts as existing; zero matches, or more than one, both return false.
        return baseResult.getCount() == 1;
    }

    private HandlerThread getHandler() {
        if (handler == null) {
            handler = new HandlerThread("SHealthWriter");
            handler.start();
        }
        return handler;
    }

    private HealthDeviceManager getHealthDeviceManager(HealthDataStore dataStore) {
        if (healthDeviceManager == null) {
            healthDeviceManager = new HealthDeviceManager(dataStore);
        }
        return healthDeviceManager;
    }
}
