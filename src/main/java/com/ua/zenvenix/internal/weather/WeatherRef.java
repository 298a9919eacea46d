/*
 * Reference to one Weather resource, identified by its self link href; all state lives in
 * LinkEntityRef, so parceling only delegates to it.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * The default implementation of the {@link Weather} Reference.
 */
public class WeatherRef extends LinkEntityRef<Weather> implements EntityRef<Weather> {


    public WeatherRef(String self) {
        super(self);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reached through CREATOR, which reads back exactly what the superclass wrote when the
     * reference was parceled.
     */
    private WeatherRef(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<WeatherRef> CREATOR = new Parcelable.Creator<WeatherRef>() {
        @Override
        public WeatherRef createFromParcel(Parcel source) {
            return new WeatherRef(source);
        }

        @Override
        public WeatherRef[] newArray(int size) {
            return new WeatherRef[size];
        }
    };
}
