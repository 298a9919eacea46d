/*
 * Holds one named heart rate zone: a name plus a start and an end in beats per minute. Gson fills
 * the fields by their serialized names. The Parcelable code writes and reads name, start and end
 * in that order, so the writer and the reader must change together.
 */
package com.ua.zenvenix.heartrate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A heart rate zone: a name and its range of beats per minute, both ends included.
 */
public class HeartRateZone implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("start")
    int start;

    @SerializedName("end")
    int end;

    /**
     * Used by Gson; the name stays null and both bounds stay 0 until the fields are filled.
     */
    public HeartRateZone() {
    }

    public HeartRateZone(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
    }

    /**
     * Must read in the same order as writeToParcel: name, start, end.
     */
    private HeartRateZone(Parcel in) {
        name = in.readString();
        start = in.readInt();
        end = in.readInt();
    }

    public static final Parcelable.Creator<HeartRateZone> CREATOR = new Parcelable.Creator<HeartRateZone>() {
        public HeartRateZone createFromParcel(Parcel source) {
            return new HeartRateZone(source);
        }

        public HeartRateZone[] newArray(int size) {
            return new HeartRateZone[size];
        }
    };
}
