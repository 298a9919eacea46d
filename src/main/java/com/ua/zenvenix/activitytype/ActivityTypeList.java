/*
 * Page of activity types built on AbstractEntityList. It supplies the two hooks the base asks for:
 * the JSON key of the entry array and a factory that wraps an href in an ActivityTypeListRef. Its
 * CREATOR lets Android rebuild a page through the base's parcel constructor.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of activity types read from the "activity_types" list in the response.
 */
public class ActivityTypeList extends AbstractEntityList<ActivityType, ActivityTypeListRef> {

    /**
     * JSON array key that holds the page's entries.
     */
    private static final String LIST_KEY = "activity_types";

    public ActivityTypeList() {
    }

    private ActivityTypeList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected ActivityTypeListRef createEntityListRef(String href) {
        return new ActivityTypeListRef(href);
    }

    public static final Parcelable.Creator<ActivityTypeList> CREATOR = new Parcelable.Creator<ActivityTypeList>() {
        public ActivityTypeList createFromParcel(Parcel source) {
            return new ActivityTypeList(source);
        }

        public ActivityTypeList[] newArray(int size) {
            return new ActivityTypeList[size];
        }
    };
}
