package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

/**
 * How fit the user is when a plan starts.
 */
public enum TrainingPlanFitnessLevel {
    @SerializedName("beginner")
    BEGINNER,
    @SerializedName("intermediate")
    INTERMEDIATE,
    @SerializedName("advanced")
    ADVANCED
}
