/*
 * Manager contract for premium workouts: builders for updates, plus create, update and fetch
 * operations that come in a blocking form throwing UaException and a callback form returning a
 * Request.
 */
package com.ua.zenvenix.premium.workout;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.place.Place;

public interface WorkoutManager extends com.ua.zenvenix.workout.WorkoutManager {

    /**
     * Two overloads let premium and base workouts both become a premium builder; the compiler
     * picks one by the argument's static type.
     */
    WorkoutBuilder getWorkoutBuilderUpdate(Workout original, boolean overwriteTimeSeries);

    WorkoutBuilder getWorkoutBuilderUpdate(com.ua.zenvenix.workout.Workout original, boolean overwriteTimeSeries);

    Workout updateWorkout(Workout workout) throws UaException;

    Request updateWorkout(Workout builder, SaveCallback<Workout> callback);

    Workout createWorkout(Workout builder) throws UaException;

    Workout createWorkout(Workout builder, EntityRef<Place> placeRef) throws UaException;

    Request createWorkout(Workout builder, CreateCallback<Workout> callback);

    Request createWorkout(Workout builder, EntityRef<Place> placeRef, CreateCallback<Workout> callback);

    Workout fetchWorkout(EntityRef<Workout> workoutRef, boolean fetchTimeSeries) throws UaException;

    Request fetchWorkout(EntityRef<Workout> workoutRef, boolean fetchTimeSeries, FetchCallback<Workout> callback);
}
