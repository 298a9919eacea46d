/*
 * Enumerates the program types a dynamic plan can follow, each carrying the same string as its
 * Gson SerializedName. UNKNOWN has no SerializedName of its own and is the value that parse falls
 * back to.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

import com.google.gson.annotations.SerializedName;

public enum  TrainingPlanProgramType {

    @SerializedName("COUCH_TO_5K")
    COUCH_TO_5K("COUCH_TO_5K"),
    @SerializedName("BEGINNER_10K_GO_LONGER")
    BEGINNER_10K_GO_LONGER("BEGINNER_10K_GO_LONGER"),
    @SerializedName("BEGINNER_MARATHON")
    BEGINNER_MARATHON("BEGINNER_MARATHON"),
    @SerializedName("MARATHON")
    MARATHON("MARATHON"),
    @SerializedName("BEGINNER_HALF_MARATHON")
    BEGINNER_HALF_MARATHON("BEGINNER_HALF_MARATHON"),
    @SerializedName("HALF_MARATHON")
    HALF_MARATHON("HALF_MARATHON"),
    @SerializedName("BEGINNER_10K_GO_FASTER")
    BEGINNER_10K_GO_FASTER("BEGINNER_10K_GO_FASTER"),
    @SerializedName("EXPERIENCED_10K_GO_LONGER")
    EXPERIENCED_10K_GO_LONGER("EXPERIENCED_10K_GO_LONGER"),
    @SerializedName("EXPERIENCED_10K_GO_FASTER")
    EXPERIENCED_10K_GO_FASTER("EXPERIENCED_10K_GO_FASTER"),
    @SerializedName("EXPERIENCED_10K_GO_FASTER_SHORT")
    EXPERIENCED_10K_GO_FASTER_SHORT("EXPERIENCED_10K_GO_FASTER_SHORT"),
    @SerializedName("BEGINNER_10K_GO_FASTER_SHORT")
    BEGINNER_10K_GO_FASTER_SHORT("BEGINNER_10K_GO_FASTER_SHORT"),
    @SerializedName("BEGINNER_MARATHON_SHORT")
    BEGINNER_MARATHON_SHORT("BEGINNER_MARATHON_SHORT"),
    @SerializedName("MARATHON_SHORT")
    MARATHON_SHORT("MARATHON_SHORT"),
    @SerializedName("BEGINNER_HALF_MARATHON_SHORT")
    BEGINNER_HALF_MARATHON_SHORT("BEGINNER_HALF_MARATHON_SHORT"),
    @SerializedName("HALF_MARATHON_SHORT")
    HALF_MARATHON_SHORT("HALF_MARATHON_SHORT"),
    /**
     * Without a SerializedName, Gson writes this constant under its enum name, which here equals
     * its value.
     */
    UNKNOWN("UNKNOWN");

    /**
     * Holds the same text as the constant name and the SerializedName value, so getValue matches
     * the JSON form.
     */
    private String value;

    TrainingPlanProgramType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Compares with String.equals, so matching is case-sensitive and whole-string. For example,
     * "half_marathon" or "HALF" both return UNKNOWN. A null argument also falls through to
     * UNKNOWN, because equals(null) is false for every value.
     */
    public static TrainingPlanProgramType parse(String value) {
        TrainingPlanProgramType[] types = TrainingPlanProgramType.values();
        for (TrainingPlanProgramType type : types) {
            // exact match, since several program values contain others (e.g. MARATHON)
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
