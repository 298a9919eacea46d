/*
 * Holds a page of Sleep entities that the base list class reads from the "sleeps" key, and builds
 * SleepListRef objects from hrefs for the list's links. Parceling is handled entirely by the base
 * class.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class SleepList extends AbstractEntityList<Sleep, SleepListRef> {

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected SleepListRef createEntityListRef(String href) {
        return new SleepListRef(href);
    }

    public SleepList() {
        super();
    }

    private SleepList(Parcel in) {
        super(in);
    }

    /**
     * The JSON key under which the entities of this list are found.
     */
    private static final String LIST_KEY = "sleeps";

    /**
     * @see android.os.Parcelable
     */
    public static Parcelable.Creator<SleepList> CREATOR = new Parcelable.Creator<SleepList>() {
        @Override
        public SleepList createFromParcel(Parcel in) {
            return new SleepList(in);
        }

        @Override
        public SleepList[] newArray(int size) {
            return new SleepList[size];
        }
    };
}
