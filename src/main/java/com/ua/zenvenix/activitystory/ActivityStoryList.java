/*
 * Supplies AbstractEntityList with the key of its story array and a factory for page refs.
 * Parsing, paging and parceling are done by the parent.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of stories read from the "activity_stories" list in the response.
 */
public class ActivityStoryList extends AbstractEntityList<ActivityStory, ActivityStoryListRef> {

    private static final String LIST_KEY = "activity_stories";

    public ActivityStoryList() {
    }

    /**
     * Restores the list entirely through the parent; this class writes no fields of its own.
     */
    private ActivityStoryList(Parcel in) {
        super(in);
    }

    public boolean isEmpty() {
        // True for a page with no stories, such as an empty feed.
        return getSize() == 0;
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected ActivityStoryListRef createEntityListRef(String href) {
        // Called by the parent to turn an href into a typed page ref.
        return new ActivityStoryListRef(href);
    }

    public static final Parcelable.Creator<ActivityStoryList> CREATOR = new Parcelable.Creator<ActivityStoryList>() {
        public ActivityStoryList createFromParcel(Parcel source) {
            return new ActivityStoryList(source);
        }

        public ActivityStoryList[] newArray(int size) {
            return new ActivityStoryList[size];
        }
    };
}
