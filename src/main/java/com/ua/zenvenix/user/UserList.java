/*
 * Page of users whose reading and paging code sits in AbstractEntityList; this subclass supplies
 * only the JSON list key, turns hrefs into UserListRef objects, and restores itself from a Parcel
 * through the base class.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of users read from the "user" list in the response.
 */
public class UserList extends AbstractEntityList<User, UserListRef> {

    private static final String LIST_KEY = "user";

    public UserList() {
    }

    /**
     * Private, reached only through CREATOR.
     */
    private UserList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected UserListRef createEntityListRef(String href) {
        return new UserListRef(href);
    }

    public static final Parcelable.Creator<UserList> CREATOR = new Parcelable.Creator<UserList>() {
        public UserList createFromParcel(Parcel source) {
            return new UserList(source);
        }

        public UserList[] newArray(int size) {
            return new UserList[size];
        }
    };
}
