/*
 * Lists the repetition frequencies a recurring training plan can have. The SerializedName
 * annotations fix the JSON names Gson reads and writes, and parse maps a plain string back to a
 * constant.
 */
package com.ua.zenvenix.internal.trainingplan.recurring.frequency;

import com.google.gson.annotations.SerializedName;

public enum  TrainingPlanRepetitionFrequency {

    /** Once time. */
    @SerializedName("ONCE")
    ONCE("ONCE"),

    /** Weekly. */
    @SerializedName("WEEKLY")
    WEEKLY("WEEKLY"),

    /** Bi-Weekly. */
    @SerializedName("BI_WEEKLY")
    BI_WEEKLY("BI_WEEKLY")
    ;

    private String value;

    TrainingPlanRepetitionFrequency(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parse a TrainingPlanRepetitionFrequency string into TrainingPlanRepetitionFrequency.
     * @param str TrainingPlanRepetitionFrequency as string.
     * @return TrainingPlanRepetitionFrequency
     */
    public static TrainingPlanRepetitionFrequency parse(String str) {
        for (TrainingPlanRepetitionFrequency trainingPlanRepetitionFrequency : TrainingPlanRepetitionFrequency.values()) {
            // Matches by substring in declaration order, so the first constant whose value
            // contains str wins: parse("WEEKLY") stops at WEEKLY before reaching BI_WEEKLY. A null
            // str throws NullPointerException from contains.
            if (trainingPlanRepetitionFrequency.getValue().contains(str)) {
                return trainingPlanRepetitionFrequency;
            }
        }
        // A string that matches nothing is reported with this exception, never as a null result.
        throw new EnumConstantNotPresentException(TrainingPlanRepetitionFrequency.class, str);
    }
}
