/*
 * Holds the coordinates as Gson fills them and carries them through a Parcel in a fixed order.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WeatherLocationImpl implements WeatherLocation {

    @SerializedName("latitude")
    Double latitude;

    @SerializedName("longitude")
    Double longitude;

    /**
     * Leaves both coordinates null until Gson fills them.
     */
    public WeatherLocationImpl() {
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null coordinate null after the trip. Latitude goes first, and the
        // Parcel constructor must read it first.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    protected WeatherLocationImpl(Parcel in) {
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherLocationImpl> CREATOR = new Parcelable.Creator<WeatherLocationImpl>() {
        @Override
        public WeatherLocationImpl createFromParcel(Parcel source) {
            return new WeatherLocationImpl(source);
        }

        @Override
        public WeatherLocationImpl[] newArray(int size) {
            return new WeatherLocationImpl[size];
        }
    };
}
