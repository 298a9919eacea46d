/*
 * Binds AbstractEntityList to UserGear by naming the JSON array to read and the ref type built
 * from an href, and recreates pages from a Parcel through CREATOR.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of user gear read from the "usergear" list in the response.
 */
public class UserGearList extends AbstractEntityList<UserGear, UserGearListRef> {

    private static final String LIST_KEY = "usergear";

    public UserGearList() {
    }

    private UserGearList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected UserGearListRef createEntityListRef(String href) {
        return new UserGearListRef(href);
    }

    /**
     * CREATOR must stay a public static field with this name, because Android's Parcel looks it up
     * by that name when unparcelling.
     */
    public static final Parcelable.Creator<UserGearList> CREATOR = new Parcelable.Creator<UserGearList>() {
        public UserGearList createFromParcel(Parcel source) {
            return new UserGearList(source);
        }

        public UserGearList[] newArray(int size) {
            return new UserGearList[size];
        }
    };
}
