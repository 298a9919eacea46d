/*
 * Gson model of one point. Any key missing from the JSON leaves its value at 0.0, so an incomplete
 * point reads as latitude 0, longitude 0.
 */
package com.velvadex.android.api.locationAndElevation.model;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a course's path: latitude and longitude in degrees, elevation in feet.
 */
public class LocationPointTO
{
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    @SerializedName("elevation")
    private double elevation;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getElevation() {
        return elevation;
    }
}
