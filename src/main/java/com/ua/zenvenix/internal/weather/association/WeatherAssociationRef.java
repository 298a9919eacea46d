/*
 * Reference to one WeatherAssociation, identified by its self link; LinkEntityRef holds all its
 * state, so parceling here adds nothing beyond the superclass.
 */
package com.ua.zenvenix.internal.weather.association;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.LinkEntityRef;

public class WeatherAssociationRef extends LinkEntityRef<WeatherAssociation> implements EntityRef<WeatherAssociation> {
    /**
     * Construct a new WeatherAssociationRef with a WeatherAssociation ref.
     *
     * @param selfLink This references a JSON API document the WeatherAssociation.
     */
    public WeatherAssociationRef(String selfLink) {
        super(selfLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own, so the Parcel holds only what LinkEntityRef writes and the private
        // constructor reads.
        super.writeToParcel(dest, flags);
    }

    /**
     * Reached through CREATOR, which Android calls to rebuild the reference from a Parcel.
     */
    private WeatherAssociationRef(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<WeatherAssociationRef> CREATOR = new Parcelable.Creator<WeatherAssociationRef>() {
        @Override
        public WeatherAssociationRef createFromParcel(Parcel source) {
            return new WeatherAssociationRef(source);
        }

        @Override
        public WeatherAssociationRef[] newArray(int size) {
            return new WeatherAssociationRef[size];
        }
    };
}
