/*
 * Holds one feature entry read from JSON, where the id field carries the feature's type name, and
 * moves it across Android parcels as that single string.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;

public class FeatureImpl implements Feature, Parcelable {

    /**
     * Gson fills this from the JSON id key, and getFeatureType returns it unchanged.
     */
    @SerializedName("id")
    String id;

    /**
     * Gson can create instances through this no-argument constructor before filling id.
     */
    public FeatureImpl() {}

    @Override
    public String getFeatureType() {
        return id;
    }

    @Override
    public EntityRef getRef() {
        // Feature entries carry no entity reference.
        return null;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is read back by the private Parcel constructor; both
        // sides must keep the same order if fields are added.
        dest.writeString(this.id);
    }

    private FeatureImpl(Parcel in) {
        this.id = in.readString();
    }

    public static final Parcelable.Creator<FeatureImpl> CREATOR = new Parcelable.Creator<FeatureImpl>() {
        @Override
        public FeatureImpl createFromParcel(Parcel source) {
            return new FeatureImpl(source);
        }

        @Override
        public FeatureImpl[] newArray(int size) {
            return new FeatureImpl[size];
        }
    };
}
