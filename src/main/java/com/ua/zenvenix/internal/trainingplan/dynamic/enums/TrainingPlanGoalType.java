/*
 * Lists the goal types of a dynamic training plan, each with its wire string. The five distance
 * goals carry Gson SerializedName values, and UNKNOWN is the fallback of parse.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

public enum TrainingPlanGoalType {

    @SerializedName("DISTANCE_CUSTOM")
    DISTANCE_CUSTOM("DISTANCE_CUSTOM"),
    @SerializedName("DISTANCE_5KM")
    DISTANCE_5KM("DISTANCE_5KM"),
    @SerializedName("DISTANCE_10KM")
    DISTANCE_10KM("DISTANCE_10KM"),
    @SerializedName("DISTANCE_HALF_MARATHON")
    DISTANCE_HALF_MARATHON("DISTANCE_HALF_MARATHON"),
    @SerializedName("DISTANCE_MARATHON")
    DISTANCE_MARATHON("DISTANCE_MARATHON"),
    UNKNOWN("UNKNOWN");

    private String value;

    TrainingPlanGoalType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static TrainingPlanGoalType parse(String value) {
        TrainingPlanGoalType[] types = TrainingPlanGoalType.values();
        for (TrainingPlanGoalType type : types) {
            // Matches when the constant's value contains the argument and takes the first match in
            // declaration order, so parse("MARATHON") yields DISTANCE_HALF_MARATHON.
            if (type.getValue().contains(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

}
