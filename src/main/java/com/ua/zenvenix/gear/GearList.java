/*
 * Gives the generic page parsing in AbstractEntityList the two gear-specific pieces it asks for:
 * the JSON key under which the items sit, and a way to turn an href into a GearListRef. The Parcel
 * constructor and CREATOR let a page pass between Android components.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of Gear entities read from the "gear" list in the response.
 */
public class GearList extends AbstractEntityList<Gear, GearListRef> {

    private static final String LIST_KEY = "gear";

    public GearList() {
    }

    private GearList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GearListRef createEntityListRef(String href) {
        // Wraps the href in a reference with no id, through the one-argument GearListRef
        // constructor.
        return new GearListRef(href);
    }

    public static final Parcelable.Creator<GearList> CREATOR = new Parcelable.Creator<GearList>() {
        public GearList createFromParcel(Parcel source) {
            return new GearList(source);
        }

        public GearList[] newArray(int size) {
            return new GearList[size];
        }
    };
}
