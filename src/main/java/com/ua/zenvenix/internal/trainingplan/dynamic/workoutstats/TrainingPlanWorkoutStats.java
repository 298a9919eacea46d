/*
 * Workout statistics entity of a dynamic plan; only its reference is exposed here.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;

/**
 * Workout statistics the plan uses.
 */
public interface TrainingPlanWorkoutStats extends Entity<TrainingPlanWorkoutStatsRef> {

    TrainingPlanWorkoutStatsRef getRef();
}
