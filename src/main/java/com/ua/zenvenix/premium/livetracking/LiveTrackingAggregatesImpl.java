/*
 * Holds the two totals; Gson fills it from JSON, and LiveTrackingBuilderImpl sets its
 * package-private fields directly. It parcels both values as nullable boxed Doubles in a fixed
 * order.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveTrackingAggregatesImpl implements LiveTrackingAggregates {

    @SerializedName("distance_total")
    Double distanceTotal;

    @SerializedName("speed_avg")
    Double speedAvg;

    public LiveTrackingAggregatesImpl() {
    }

    @Override
    public Double getDistanceTotal() {
        return distanceTotal;
    }

    @Override
    public Double getSpeedAvg() {
        return speedAvg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null total survives the round trip. This
        // order must match the private Parcel constructor.
        dest.writeValue(distanceTotal);
        dest.writeValue(speedAvg);
    }

    private LiveTrackingAggregatesImpl(Parcel in) {
        // Reads in the order writeToParcel wrote: distance first, then speed.
        distanceTotal = (Double) in.readValue(Double.class.getClassLoader());
        speedAvg = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveTrackingAggregatesImpl> CREATOR = new Parcelable.Creator<LiveTrackingAggregatesImpl>() {
        public LiveTrackingAggregatesImpl createFromParcel(Parcel source) {
            return new LiveTrackingAggregatesImpl(source);
        }

        public LiveTrackingAggregatesImpl[] newArray(int size) {
            return new LiveTrackingAggregatesImpl[size];
        }
    };
}
