/*
 * Lists the unit systems. Gson reads and writes each constant as the lowercase name in its
 * SerializedName, e.g. "hybrid".
 */
package com.ua.zenvenix;

import com.google.gson.annotations.SerializedName;

/**
 * The units a user sees and enters values in.
 */
public enum MeasurementSystem {
    @SerializedName("metric")
    METRIC,
    @SerializedName("imperial")
    IMPERIAL,
    /**
     * Imperial distances with metric weights and heights.
     */
    @SerializedName("hybrid")
    HYBRID
}
