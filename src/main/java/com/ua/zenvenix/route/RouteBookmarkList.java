/*
 * One page of route bookmarks. It names the JSON list key the base list reads its entries from and
 * wraps paging hrefs as RouteBookmarkListRef. It is Parcelable, with all state handled by the base
 * class.
 */
package com.ua.zenvenix.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of RouteBookmark entities read from the "route_bookmarks" list in the response.
 */
public class RouteBookmarkList extends AbstractEntityList<RouteBookmark, RouteBookmarkListRef> {

    private static final String LIST_KEY = "route_bookmarks";

    public RouteBookmarkList() {
    }

    private RouteBookmarkList(Parcel in) {
        // The base class restores everything; this class adds no fields.
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected RouteBookmarkListRef createEntityListRef(String href) {
        // Paging hrefs become RouteBookmarkListRef with no id.
        return new RouteBookmarkListRef(href);
    }

    public static final Parcelable.Creator<RouteBookmarkList> CREATOR = new Parcelable.Creator<RouteBookmarkList>() {
        public RouteBookmarkList createFromParcel(Parcel source) {
            return new RouteBookmarkList(source);
        }

        public RouteBookmarkList[] newArray(int size) {
            return new RouteBookmarkList[size];
        }
    };
}
