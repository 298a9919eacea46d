/*
 * Gson-bound step of a directions leg. Its distance and duration are TextValueTO pairs and its
 * start and end are LatLongTO points. It also carries the instruction text. Nothing here computes
 * anything; callers read the parts.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of a leg of the directions reply. Filled by Gson; absent keys stay null.
 */
public class StepTO implements Serializable
{
    /**
     * Fields are bound by annotation, so their Java names differ from the JSON keys; renaming a
     * field does not change which key is read.
     */
    @SerializedName("distance")
    private TextValueTO distanceTO;

    @SerializedName("duration")
    private TextValueTO durationTO;

    @SerializedName("start_location")
    private LatLongTO startLocation;

    @SerializedName("end_location")
    private LatLongTO endLocation;

    @SerializedName("html_instructions")
    private String instructions;

    public TextValueTO getDistanceTO() {
        return distanceTO;
    }

    public TextValueTO getDurationTO() {
        return durationTO;
    }

    public LatLongTO getStartLocation() {
        return startLocation;
    }

    public LatLongTO getEndLocation() {
        return endLocation;
    }

    public String getInstructions() {
        return instructions;
    }
}
