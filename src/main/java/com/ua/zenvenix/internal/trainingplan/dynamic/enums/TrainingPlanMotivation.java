/*
 * Maps plan motivation strings to constants, and it has no fallback constant, so parse throws when
 * nothing matches.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Defines the current motivation for the plan.
 *
 */
public enum TrainingPlanMotivation {

    @SerializedName("GO_FITTER")
    GO_FITTER("GO_FITTER"),
    @SerializedName("GO_LONGER")
    GO_LONGER("GO_LONGER"),
    @SerializedName("GO_FASTER")
    GO_FASTER("GO_FASTER"),;

    private String value;

    TrainingPlanMotivation(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static TrainingPlanMotivation parse(String value) {
        TrainingPlanMotivation[] types = TrainingPlanMotivation.values();
        for (TrainingPlanMotivation type : types) {
            // A substring match returns the first constant whose value contains the argument, so
            // "FASTER" gives GO_FASTER and "GO_" gives GO_FITTER.
            if (type.getValue().contains(value)) {
                return type;
            }
        }
        throw new EnumConstantNotPresentException(TrainingPlanMotivation.class, value);
    }
}
