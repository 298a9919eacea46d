/*
 * Supplies AbstractEntityList with the "gearbrands" JSON key and a GearBrandListRef factory, so
 * the shared page parsing can read a page of brands and turn hrefs into brand list references.
 * CREATOR and the private Parcel constructor let the page be parceled.
 */
package com.ua.zenvenix.gear.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of GearBrand entities read from the "gearbrands" list in the response.
 */
public class GearBrandList extends AbstractEntityList<GearBrand, GearBrandListRef> {

    private static final String LIST_KEY = "gearbrands";

    public GearBrandList() {
    }

    private GearBrandList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GearBrandListRef createEntityListRef(String href) {
        // Builds the reference from the href alone.
        return new GearBrandListRef(href);
    }

    public static final Parcelable.Creator<GearBrandList> CREATOR = new Parcelable.Creator<GearBrandList>() {
        public GearBrandList createFromParcel(Parcel source) {
            return new GearBrandList(source);
        }

        public GearBrandList[] newArray(int size) {
            return new GearBrandList[size];
        }
    };
}
