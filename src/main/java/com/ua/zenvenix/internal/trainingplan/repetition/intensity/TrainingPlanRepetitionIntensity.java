package com.ua.zenvenix.internal.trainingplan.repetition.intensity;

import com.google.gson.annotations.SerializedName;

public enum TrainingPlanRepetitionIntensity {

    /** WALKING. */
    @SerializedName("WALKING")
    WALKING("WALKING"),

    /** WALKING FAST. */
    @SerializedName("WALKING_FAST")
    WALKING_FAST("WALKING_FAST"),

    /** JOGGING. */
    @SerializedName("JOGGING")
    JOGGING("JOGGING"),


    /** EASY. */
    @SerializedName("EASY")
    EASY("EASY"),

    /** RECOVERY. */
    @SerializedName("RECOVERY")
    RECOVERY("RECOVERY"),

    /** MODERATE. */
    @SerializedName("MODERATE")
    MODERATE("MODERATE"),

    /** TEMPO. */
    @SerializedName("TEMPO")
    TEMPO("TEMPO"),


    /** FAST. */
    @SerializedName("FAST")
    FAST("FAST"),

    /** VERY_FAST. */
    @SerializedName("VERY_FAST")
    VERY_FAST("VERY_FAST"),

    /** MAXIMUM. */
    @SerializedName("MAXIMUM")
    MAXIMUM("MAXIMUM"),


    /** WARM_UP. */
    @SerializedName("WARM_UP")
    WARM_UP("WARM_UP"),

    /** COOL_DOWN. */
    @SerializedName("COOL_DOWN")
    COOL_DOWN("COOL_DOWN"),


    /** UNKNOWN as default. */
    UNKNOWN("UNKNOWN")
    ;


    private String value;

    TrainingPlanRepetitionIntensity(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parse a TrainingPlanRepetitionIntensity string into TrainingPlanRepetitionIntensity.
     * @param str TrainingPlanRepetitionIntensity as string.
     * @return TrainingPlanRepetitionIntensity
     */
    public static TrainingPlanRepetitionIntensity parse(String str) {
        for (TrainingPlanRepetitionIntensity TrainingPlanRepetitionIntensity : TrainingPlanRepetitionIntensity.values()) {
            // This is an exact match on the value, so "WALKING", "WALKING_FAST" and "FAST" each
            // return their own constant. An empty string matches nothing.
            if (TrainingPlanRepetitionIntensity.getValue().equals(str)) {
                return TrainingPlanRepetitionIntensity;
            }
        }
        // Unmatched input falls back to UNKNOWN instead of throwing.
        return UNKNOWN;
    }


}
