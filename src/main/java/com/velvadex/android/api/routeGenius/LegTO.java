/*
 * Gson-mapped description of one leg of a route: its distance and duration as TextValueTO values,
 * the start and end addresses, the end location and the ordered steps. Gson fills the private
 * fields by reflection from the JSON keys named in each annotation, and the class exposes only
 * getters.
 */
package com.velvadex.android.api.routeGenius;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LegTO implements Serializable
{
    @SerializedName("distance")
    private TextValueTO distanceTO;

    @SerializedName("duration")
    private TextValueTO durationTO;

    @SerializedName("end_address")
    private String endAddress;

    @SerializedName("end_location")
    private LatLongTO endLocation;

    @SerializedName("start_address")
    private String startAddress;

    /**
     * Stays null when the JSON has no "steps" key, so callers must check before iterating.
     */
    @SerializedName("steps") 
    private List<StepTO> steps;

    public TextValueTO getDistanceTO() {
        return distanceTO;
    }

    public TextValueTO getDurationTO() {
        return durationTO;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public LatLongTO getEndLocation() {
        return endLocation;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public List<StepTO> getSteps() {
        return steps;
    }
}
