/*
 * Holds one page of routes whose array sits under the "routes" key. AbstractEntityList does the
 * paging and parceling work, and asks this class only for that key and for how to turn a page link
 * into a RouteListRef.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of Route entities read from the "routes" list in the response.
 */
public class RouteList extends AbstractEntityList<Route, RouteListRef> {

    /**
     * Must match the array's name in the page response, since AbstractEntityList looks it up
     * through getListKey.
     */
    private static final String LIST_KEY = "routes";

    public RouteList() {
    }

    /**
     * Used only by CREATOR below, which Android calls to rebuild a page from a parcel.
     */
    private RouteList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected RouteListRef createEntityListRef(String href) {
        return new RouteListRef(href);
    }

    public static final Parcelable.Creator<RouteList> CREATOR = new Parcelable.Creator<RouteList>() {
        public RouteList createFromParcel(Parcel source) {
            return new RouteList(source);
        }

        public RouteList[] newArray(int size) {
            return new RouteList[size];
        }
    };
}
