/*
 * A workout counted in a plan's statistics, with its duration, its distance and its date-time kept
 * as a raw string.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;

/**
 * A fitness workout counted in the plan's statistics.
 */
public interface TrainingPlanFitnessWorkout extends Entity<TrainingPlanFitnessWorkoutRef> {

    Double getDuration();

    Double getDistance();

    String getDateTime();

    TrainingPlanFitnessWorkoutRef getRef();
}
