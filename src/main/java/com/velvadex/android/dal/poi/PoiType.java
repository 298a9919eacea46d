/*
 * Each constant pairs the API name, which is sent in requests and matched in answers, with a
 * display name; the static lookups turn a point's type string back into a constant.
 */
package com.velvadex.android.dal.poi;

import android.content.Context;

import com.velvadex.android.R;

/**
 * The kinds of point of interest a user can drop, each with the name the API knows it by, the
 * name shown and its marker and selector icons.
 */
public enum PoiType {
    /**
     * Declaration order sets the order of both the API type list and the pin selector.
     */
    WATER("water", "Water"),
    RESTROOM("restroom", "Restroom"),
    PARKING("parking", "Parking"),
    HAZARD("hazard", "Hazard"),
    OTHER("other", "Other");

    private final String apiType;
    private final String displayName;

    PoiType(String apiType, String displayName) {
        this.apiType = apiType;
        this.displayName = displayName;
    }

    public String getApiType() {
        return apiType;
    }

    public String getName(Context context) {
        return displayName;
    }

    /**
     * Every type shares this one marker drawable, and likewise one selector drawable.
     */
    public int getMarkerResourceId() {
        return R.drawable.marker;
    }

    public int getSelectorResourceId() {
        return R.drawable.ic_poi_on;
    }

    /**
     * @return the type with this API name, or null for an unknown one.
     */
    public static PoiType fromApiType(String apiType) {
        if (apiType != null) {
            for (PoiType poiType : values()) {
                // Case is ignored, so "WATER" and "Water" both give WATER.
                if (poiType.apiType.equalsIgnoreCase(apiType)) {
                    return poiType;
                }
            }
        }
        // A null name and an unknown one both end here, e.g. "bench".
        return null;
    }

    /**
     * @return the poi's type, or null when the poi or its type is unknown.
     */
    public static PoiType getType(Poi poi, Context context) {
        // The context argument is not read; a null poi, a null type or an unknown type all give
        // null.
        return poi != null ? fromApiType(poi.getType()) : null;
    }
}
