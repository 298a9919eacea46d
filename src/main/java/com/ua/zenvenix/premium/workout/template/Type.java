/*
 * The SerializedName on each constant makes Gson read and write lowercase names such as "duration"
 * instead of the constant names.
 */
package com.ua.zenvenix.premium.workout.template;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of value of a template parameter or option.
 */
public enum Type {
    @SerializedName("integer")
    INTEGER,
    @SerializedName("float")
    FLOAT,
    @SerializedName("string")
    STRING,
    @SerializedName("duration")
    DURATION,
    @SerializedName("distance")
    DISTANCE
}
