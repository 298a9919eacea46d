/*
 * Parcelable repetition of an exercise: duration, distance, speed and intensity, with boxed flags
 * that mark warm-up and cool-down repetitions.
 */
package com.ua.zenvenix.internal.trainingplan.repetition;

import android.os.Parcelable;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;

/**
 * A repetition of an exercise.
 */
public interface TrainingPlanRepetition extends Parcelable {

    Double getDuration();

    Double getDistance();

    Double getSpeed();

    TrainingPlanRepetitionIntensity getIntensity();

    Boolean isCoolDown();

    Boolean isWarmUp();
}
