/*
 * Week days of a plan. Each constant's SerializedName gives the lowercase JSON string Gson reads
 * and writes, e.g. MONDAY as "monday".
 */
package com.ua.zenvenix.internal.trainingplan;

import com.google.gson.annotations.SerializedName;

/**
 * A day of the week a plan trains on.
 */
public enum WeekDay {
    @SerializedName("monday")
    MONDAY,
    @SerializedName("tuesday")
    TUESDAY,
    @SerializedName("wednesday")
    WEDNESDAY,
    @SerializedName("thursday")
    THURSDAY,
    @SerializedName("friday")
    FRIDAY,
    @SerializedName("saturday")
    SATURDAY,
    @SerializedName("sunday")
    SUNDAY
}
