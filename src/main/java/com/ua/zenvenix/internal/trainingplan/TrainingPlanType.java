/*
 * Lists the kinds of training plan, each serialised by Gson under its own name.
 */
package com.ua.zenvenix.internal.trainingplan;

import com.google.gson.annotations.SerializedName;

public enum  TrainingPlanType {

    @SerializedName("MANUAL") MANUAL("MANUAL"),
    @SerializedName("RECURRING") RECURRING("RECURRING"),
    @SerializedName("DYNAMIC") DYNAMIC("DYNAMIC");

    private String value;
    TrainingPlanType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static TrainingPlanType parse(String value) {
        for(TrainingPlanType trainingPlanType : TrainingPlanType.values()) {
            // Matching is by substring and follows declaration order, so parse("REC") returns
            // RECURRING. When nothing matches, EnumConstantNotPresentException is thrown.
            if (trainingPlanType.getValue().contains(value)) {
                return trainingPlanType;
            }
        }
        throw new EnumConstantNotPresentException(TrainingPlanType.class, value);
    }
}
