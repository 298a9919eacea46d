/*
 * Parcelable exercise within a plan session: activity type, exercise kind, total duration and
 * distance, average speed, and its list of repetitions.
 */
package com.ua.zenvenix.internal.trainingplan.exercise;

import android.os.Parcelable;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;
import java.util.List;

/**
 * An exercise of a training plan session.
 */
public interface TrainingPlanExercise extends Parcelable {

    String getActivityType();

    TrainingPlanExerciseType getType();

    Double getDurationTotal();

    Double getDistanceTotal();

    Double getSpeedAverage();

    List<TrainingPlanRepetition> getRepetitions();
}
