/*
 * Creates workout ratings, either blocking or through a callback.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Sends a user's rating of a workout.
 */
public interface WorkoutRatingManger {

    /**
     * Blocks until the service answers and returns the created rating.
     */
    WorkoutRating createRating(WorkoutRating workoutRating) throws UaException;

    /**
     * Returns at once; the result or error reaches the callback.
     */
    Request createRating(WorkoutRating workoutRating, CreateCallback<WorkoutRating> callback);
}
