/*
 * Parcelable starting fitness of a dynamic plan: a level from TrainingPlanFitnessLevel plus
 * workout, distance and duration values.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.fitness;

import android.os.Parcelable;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;

/**
 * The fitness a dynamic plan starts from.
 */
public interface TrainingPlanFitness extends Parcelable {

    TrainingPlanFitnessLevel getLevel();

    String getworkout();

    Double getDistance();

    Double getDuration();

    String getWorkout();
}
