/*
 * Ties the generic AbstractEntityList to live trackings by supplying the JSON list key, the ref
 * type for its links and the Parcelable creator.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of live trackings read from the "live_trackers" list in the response.
 */
public class LiveTrackingList extends AbstractEntityList<LiveTracking, LiveTrackingListRef> {

    /**
     * The array in each page response is found under this key; other keys are not read as entries.
     */
    private static final String LIST_KEY = "live_trackers";

    public LiveTrackingList() {
    }

    /**
     * Parcel restore is left entirely to AbstractEntityList, since this class adds no state of its
     * own.
     */
    private LiveTrackingList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected LiveTrackingListRef createEntityListRef(String href) {
        // Hook that wraps a list href in the live-tracking ref type, so paging refs stay typed.
        return new LiveTrackingListRef(href);
    }

    public static final Parcelable.Creator<LiveTrackingList> CREATOR = new Parcelable.Creator<LiveTrackingList>() {
        public LiveTrackingList createFromParcel(Parcel source) {
            return new LiveTrackingList(source);
        }

        public LiveTrackingList[] newArray(int size) {
            return new LiveTrackingList[size];
        }
    };
}
