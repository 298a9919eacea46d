/*
 * Gson reads each point of interest from an API answer into these fields, matched by the names in
 * the SerializedName annotations; being Serializable lets a point travel between screens as it is.
 */
package com.velvadex.android.dal.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A point of interest users drop on the map (water, restroom, ...): where it is, its type, the
 * description its creator gave and who created it. Points other users flagged are not shown.
 */
public class Poi implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    /**
     * Degrees as the API sends them; a coordinate missing from the answer reads as 0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * False when the answer leaves it out.
     */
    @SerializedName("flagged")
    private boolean flagged;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The type's API name, see PoiType.
     */
    public String getType() {
        return type;
    }

    /**
     * The description; never null.
     */
    public String getName() {
        // Gson leaves name null when the answer omits it; the empty string spares callers a null
        // check.
        return name != null ? name : "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
