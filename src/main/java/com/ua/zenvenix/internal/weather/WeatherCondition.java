/*
 * Gson maps each lower-case JSON string to its constant through the annotations. A string outside
 * this list is read by Gson as null, not as UNKNOWN.
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.annotations.SerializedName;

/**
 * The sky and precipitation at a workout.
 */
public enum WeatherCondition {
    @SerializedName("clear")
    CLEAR,
    @SerializedName("partly_cloudy")
    PARTLY_CLOUDY,
    @SerializedName("cloudy")
    CLOUDY,
    @SerializedName("fog")
    FOG,
    @SerializedName("rain")
    RAIN,
    @SerializedName("snow")
    SNOW,
    @SerializedName("sleet")
    SLEET,
    @SerializedName("wind")
    WIND,
    @SerializedName("unknown")
    UNKNOWN
}
