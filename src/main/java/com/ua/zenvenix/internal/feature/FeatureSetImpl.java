/*
 * Holds the names of enabled features in insertion order, answers case-insensitive membership
 * checks, and hands out copies of its contents. FeatureManagerImpl fills it through addFeature.
 * The whole list is written to and read from parcels in one call.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;

import java.util.ArrayList;
import java.util.List;

public class FeatureSetImpl implements FeatureSet {
    /**
     * Keeps insertion order and allows duplicates.
     */
    List<String> features;

    public FeatureSetImpl() {
        this.features = new ArrayList<>();
    }

    private FeatureSetImpl(Parcel in) {
        this.features = new ArrayList<>();
        // Reads back the list that writeToParcel wrote, loading elements with the String class
        // loader.
        in.readList(this.features, String.class.getClassLoader());
    }

    @Override
    public List<String> getAllFeatures() {
        // Returns a copy, so changes to the returned list do not reach the set.
        return new ArrayList<>(this.features);
    }

    @Override
    public boolean hasFeatureAvailable(String feature) {
        for(String current : this.features) {
            // The scan is linear and ignores case, so a stored "Premium" matches a query of
            // "premium". A null query matches nothing.
            if(current.equalsIgnoreCase(feature))
                return true;
        }
        return false;
    }

    public void addFeature(String feature) {
        this.features.add(feature);
    }

    @Override
    public EntityRef getRef() {
        // A feature set has no entity reference.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.features);
    }

    public static final Parcelable.Creator<FeatureSetImpl> CREATOR = new Parcelable.Creator<FeatureSetImpl>() {
        @Override
        public FeatureSetImpl createFromParcel(Parcel source) {
            return new FeatureSetImpl(source);
        }

        @Override
        public FeatureSetImpl[] newArray(int size) {
            return new FeatureSetImpl[size];
        }
    };
}
