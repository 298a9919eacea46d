/*
 * Holds one page of GroupUser entities. The shared list base does the parsing and paging, and this
 * class supplies the "group_users" key and builds GroupUserListRef objects for the page links.
 */
package com.ua.zenvenix.group.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of GroupUser entities read from the "group_users" list in the response.
 */
public class GroupUserList extends AbstractEntityList<GroupUser, GroupUserListRef> {

    private static final String LIST_KEY = "group_users";

    public GroupUserList() {
    }

    private GroupUserList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GroupUserListRef createEntityListRef(String href) {
        return new GroupUserListRef(href);
    }

    public static final Parcelable.Creator<GroupUserList> CREATOR = new Parcelable.Creator<GroupUserList>() {
        public GroupUserList createFromParcel(Parcel source) {
            return new GroupUserList(source);
        }

        public GroupUserList[] newArray(int size) {
            return new GroupUserList[size];
        }
    };
}
