/*
 * Gson-bound point of a directions step, used for both its start and its end.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A point of the directions reply. Filled by Gson; absent keys stay null.
 */
public class LatLongTO implements Serializable
{
    /**
     * Boxed: a missing coordinate reads null, not 0.0, so unbox only after a null check.
     */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
