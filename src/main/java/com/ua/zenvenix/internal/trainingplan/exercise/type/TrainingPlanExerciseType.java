package com.ua.zenvenix.internal.trainingplan.exercise.type;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of an exercise in a plan session; UNKNOWN for kinds this app does not know.
 */
public enum TrainingPlanExerciseType {
    @SerializedName("run")
    RUN,
    @SerializedName("race")
    RACE,
    @SerializedName("cross_training")
    CROSS_TRAINING,
    @SerializedName("rest")
    REST,
    @SerializedName("unknown")
    UNKNOWN
}
