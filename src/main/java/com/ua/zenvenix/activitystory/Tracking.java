/*
 * Gson-mapped holder for a tracking id and a feed variant id; the tracking id getter is limited to
 * the package and subclasses.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

public class Tracking {

    @SerializedName("tracking_id")
    private String trackingId;

    @SerializedName("feed_variant_id")
    private String feedVariantId;

    protected String getTrackingId() {
        return trackingId;
    }

    public String getFeedVariantId() {
        return feedVariantId;
    }
}
