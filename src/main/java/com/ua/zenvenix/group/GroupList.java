/*
 * Binds AbstractEntityList to Group entities by naming the JSON array and the GroupListRef type
 * for refs made from an href. CREATOR rebuilds a page from a Parcel.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of groups read from the "groups" list in the response.
 */
public class GroupList extends AbstractEntityList<Group, GroupListRef> {

    private static final String LIST_KEY = "groups";

    public GroupList() {
    }

    private GroupList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GroupListRef createEntityListRef(String href) {
        // Only the href is kept, and the list ref's id stays null.
        return new GroupListRef(href);
    }

    public static final Parcelable.Creator<GroupList> CREATOR = new Parcelable.Creator<GroupList>() {
        public GroupList createFromParcel(Parcel source) {
            return new GroupList(source);
        }

        public GroupList[] newArray(int size) {
            return new GroupList[size];
        }
    };
}
