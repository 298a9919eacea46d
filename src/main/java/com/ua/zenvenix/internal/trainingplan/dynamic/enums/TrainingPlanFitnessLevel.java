/*
 * Fitness levels, each holding its JSON name twice: once in SerializedName for Gson and once in
 * value for getValue. When adding a level, keep the two in step.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

/**
 * How fit the user is when a plan starts.
 */
public enum TrainingPlanFitnessLevel {
    @SerializedName("beginner")
    BEGINNER("beginner"),
    @SerializedName("intermediate")
    INTERMEDIATE("intermediate"),
    @SerializedName("advanced")
    ADVANCED("advanced");

    private final String value;

    TrainingPlanFitnessLevel(String value) {
        this.value = value;
    }

    /**
     * @return the level's JSON name, as sent in query parameters.
     */
    public String getValue() {
        return this.value;
    }
}
