/*
 * Represents one page of features parsed from the features array of a response. List storage,
 * paging and parceling live in the base class, which this type configures through its list key and
 * its ref factory.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class FeatureList extends AbstractEntityList<Feature, FeatureListRef> {
    /**
     * JSON key under which each page's feature entries sit.
     */
    private static final String LIST_KEY = "features";

    public FeatureList() {}

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected FeatureListRef createEntityListRef(String href) {
        // Each href the page supplies for paging becomes a ref that the feature service can fetch.
        return new FeatureListRef(href);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates entirely to the base class so that writing matches the super(in) read in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
    }

    private FeatureList(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FeatureList> CREATOR = new Parcelable.Creator<FeatureList>() {
        @Override
        public FeatureList createFromParcel(Parcel source) {
            return new FeatureList(source);
        }

        @Override
        public FeatureList[] newArray(int size) {
            return new FeatureList[size];
        }
    };
}
