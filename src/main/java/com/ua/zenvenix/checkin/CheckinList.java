/*
 * One page of checkins, with the parsing, paging and parceling logic held in AbstractEntityList.
 * This class supplies the key under which the page's entries are found and the way an href becomes
 * a list reference, and its parcel constructor and CREATOR let it travel through Android Parcels.
 */
package com.ua.zenvenix.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class CheckinList extends AbstractEntityList<Checkin, CheckinListRef>
        implements Parcelable {

    public CheckinList() {
    }

    private CheckinList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // Returns "checkins", the key under which this page's entries are found.
        return LIST_KEY;
    }

    @Override
    protected CheckinListRef createEntityListRef(String href) {
        // Wraps an href given by the base class as a CheckinListRef, used unchanged.
        return new CheckinListRef(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All list state lives in the superclass, so there is nothing of its own to add.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<CheckinList> CREATOR = new Parcelable.Creator<CheckinList>() {
        public CheckinList createFromParcel(Parcel source) {
            // Reads through the superclass constructor, the counterpart of writeToParcel.
            return new CheckinList(source);
        }

        public CheckinList[] newArray(int size) {
            return new CheckinList[size];
        }
    };

    /**
     * The key to locate the list.
     */
    private static final String LIST_KEY = "checkins";

}
