/*
 * A parcelable list of Page entities. It supplies AbstractEntityList with the JSON key of its
 * items and a way to build the list reference from an href; reading, paging and parceling are
 * inherited.
 */
package com.ua.zenvenix.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of Page entities read from the "pages" list in the response.
 */
public class PageList extends AbstractEntityList<Page, com.ua.zenvenix.internal.LinkListRef<Page>> {

    /**
     * The response key under which the page items are listed.
     */
    private static final String LIST_KEY = "pages";

    public PageList() {
    }

    /**
     * Private, so Parcel restoration goes only through CREATOR.
     */
    private PageList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected com.ua.zenvenix.internal.LinkListRef<Page> createEntityListRef(String href) {
        // Wraps a list href in a LinkListRef typed for pages.
        return new com.ua.zenvenix.internal.LinkListRef<Page>(href);
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR.
     */
    public static final Parcelable.Creator<PageList> CREATOR = new Parcelable.Creator<PageList>() {
        public PageList createFromParcel(Parcel source) {
            return new PageList(source);
        }

        public PageList[] newArray(int size) {
            return new PageList[size];
        }
    };
}
