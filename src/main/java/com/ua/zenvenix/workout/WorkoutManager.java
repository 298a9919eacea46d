/*
 * Offers each workout operation in two forms: a blocking form that returns the result or throws
 * UaException, and a callback form that returns a Request at once. New workouts start from
 * getWorkoutBuilderCreate, and edits start from getWorkoutBuilderUpdate applied to an existing
 * workout.
 */
package com.ua.zenvenix.workout;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Fetches, creates, updates and deletes workouts. The methods with a callback run on the SDK's
 * executor and report through the callback; the others block.
 */
public interface WorkoutManager {

    /**
     * Returns a fresh builder for a workout that does not exist yet.
     */
    WorkoutBuilder getWorkoutBuilderCreate();

    /**
     * @param overwriteTimeSeries whether the update replaces the workout's time series with the
     *                            ones added to the builder.
     */
    WorkoutBuilder getWorkoutBuilderUpdate(Workout original, boolean overwriteTimeSeries);

    /**
     * Returns the workout as the create produced it.
     */
    Workout createWorkout(Workout workout) throws UaException;

    Request createWorkout(Workout workout, CreateCallback<Workout> callback);

    /**
     * @param fetchTimeSeries whether the time series are fetched too.
     */
    Workout fetchWorkout(WorkoutRef ref, boolean fetchTimeSeries) throws UaException;

    Request fetchWorkout(WorkoutRef ref, boolean fetchTimeSeries, FetchCallback<Workout> callback);

    EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref) throws UaException;

    /**
     * The overload without a CachePolicy leaves the choice of source to the implementation.
     */
    EntityList<Workout> fetchWorkoutList(EntityListRef<Workout> ref, CachePolicy cachePolicy) throws UaException;

    Request fetchWorkoutList(EntityListRef<Workout> ref, FetchCallback<EntityList<Workout>> callback);

    Workout updateWorkout(Workout workout) throws UaException;

    Request updateWorkout(Workout workout, SaveCallback<Workout> callback);

    /**
     * Returns the ref of the deleted workout.
     */
    WorkoutRef deleteWorkout(WorkoutRef ref) throws UaException;

    Request deleteWorkout(WorkoutRef ref, DeleteCallback<WorkoutRef> callback);
}
