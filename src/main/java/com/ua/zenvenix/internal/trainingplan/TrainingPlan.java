/*
 * Common base for the kinds of training plan, each identified by a TrainingPlanRef.
 */
package com.ua.zenvenix.internal.trainingplan;

import com.ua.zenvenix.Entity;

/**
 * A training plan of the user, known by a {@link TrainingPlanRef}.
 */
public interface TrainingPlan extends Entity<TrainingPlanRef> {

    TrainingPlanRef getRef();
}
