/*
 * Point location in GeoJSON form, a type string plus a two-element coordinate array, that Gson
 * maps by field name and Android can pass through a Parcel.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StartingLocation implements Parcelable {

    @SerializedName("type")
    String type = "Point";
    @SerializedName("coordinates")
    double[] coordinates = new double[2];

    public StartingLocation() { }

    public StartingLocation(Double latitude, Double longitude){
        // GeoJSON point order: longitude first, then latitude
        this.coordinates[0] = longitude;
        this.coordinates[1] = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // Each coordinate is written boxed as a Double, so the private Parcel constructor must
        // read the type and both values back in this same order.
        dest.writeValue(this.coordinates[0]);
        dest.writeValue(this.coordinates[1]);
    }

    private StartingLocation(Parcel in) {
        this.type = in.readString();
        if( coordinates == null ) coordinates = new double[2];
        this.coordinates[0] = (Double) in.readValue(Double.class.getClassLoader());
        this.coordinates[1] = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Parcelable factory that Android uses to rebuild instances through the private Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<StartingLocation> CREATOR = new Creator<StartingLocation>() {
        @Override
        public StartingLocation createFromParcel(Parcel source) {
            return new StartingLocation(source);
        }

        @Override
        public StartingLocation[] newArray(int size) {
            return new StartingLocation[size];
        }
    };
}
