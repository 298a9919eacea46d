/*
 * Gson model of the reply: output holds one list of points, and getOutput itself returns null when
 * the output key is absent.
 */
package com.velvadex.android.api.locationAndElevation;

import com.google.gson.annotations.SerializedName;
import com.velvadex.android.api.locationAndElevation.model.LocationPointTO;

import java.util.Collections;
import java.util.List;

/**
 * Body of the course location and elevation reply: the course's points, in path order, under
 * output.
 */
public class CourseLocationAndElevationResponseBody
{
    @SerializedName("output")
    private OutputTO output;

    public OutputTO getOutput() {
        return output;
    }

    public static class OutputTO
    {
        /**
         * Matched to the JSON key location_point; Gson fills it with one LocationPointTO per array
         * element.
         */
        @SerializedName("location_point")
        private List<LocationPointTO> locationPoint;

        /**
         * Never null: an absent list reads as empty.
         */
        public List<LocationPointTO> getLocationPoint() {
            return locationPoint != null ? locationPoint : Collections.<LocationPointTO>emptyList();
        }
    }
}
