/*
 * Holds one route point as nullable latitude, longitude and elevation, read from the JSON keys
 * lat, lng and ele. It is Parcelable so routes can be passed between Android components.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A point of a route; its elevation (in meters) may be unknown.
 */
public class Point implements Parcelable {

    @SerializedName("lat")
    Double latitude;

    @SerializedName("lng")
    Double longitude;

    @SerializedName("ele")
    Double elevation;

    public Point() {
    }

    /**
     * Any of the three values may be null; RouteBuilder always passes non-null values here.
     */
    public Point(Double latitude, Double longitude, Double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps nulls, so an unknown elevation survives the round trip as null. The
        // Parcel constructor must read the three values in this same order.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(elevation);
    }

    private Point(Parcel in) {
        // Double's class loader is enough to rebuild the boxed values.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        elevation = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
