/*
 * A user's rating of one workout, exposing the rated workout's href and the chosen badge as a
 * reference.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * A user's rating of one workout: the badge chosen for it.
 */
public interface WorkoutRating extends Entity<EntityRef<WorkoutRating>> {

    /**
     * @return the href of the rated workout.
     */
    String getWorkoutHref();

    /**
     * In WorkoutRatingImpl this is null when the rating carries no badge link.
     */
    RatingBadgeRef getRatingBadgeRef();
}
