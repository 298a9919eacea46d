/*
 * Fluent builder for a TrainingPlanExercise. Each setter returns the builder so calls can be
 * chained, addRepetition adds one repetition per call, and build produces the exercise. No setter
 * exists for the average speed. The builder itself is Parcelable.
 */
package com.ua.zenvenix.internal.trainingplan.exercise;

import android.os.Parcelable;

import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;

/**
 * Builds a TrainingPlanExercise for a training plan session.
 */
public interface TrainingPlanExerciseBuilder extends Parcelable {

    TrainingPlanExerciseBuilder setType(TrainingPlanExerciseType type);

    TrainingPlanExerciseBuilder setActivityType(String activityType);

    TrainingPlanExerciseBuilder setDurationTotal(Double durationTotal);

    TrainingPlanExerciseBuilder setDistanceTotal(Double distanceTotal);

    TrainingPlanExerciseBuilder addRepetition(TrainingPlanRepetition trainingPlanRepetition);

    TrainingPlanExercise build();
}
