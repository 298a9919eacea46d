/*
 * Holds one page of GroupPurpose entities. AbstractEntityList does the parsing and paging, and
 * this class only names the "group_purposes" key and wraps page hrefs in a plain LinkListRef,
 * which is what its next, previous and self page methods return.
 */
package com.ua.zenvenix.group.purpose;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of GroupPurpose entities read from the "group_purposes" list in the response.
 */
public class GroupPurposeList extends AbstractEntityList<GroupPurpose, com.ua.zenvenix.internal.LinkListRef<GroupPurpose>> {

    private static final String LIST_KEY = "group_purposes";

    public GroupPurposeList() {
    }

    /**
     * Only CREATOR calls this; the superclass reads the entities and total count back in the order
     * it wrote them.
     */
    private GroupPurposeList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected com.ua.zenvenix.internal.LinkListRef<GroupPurpose> createEntityListRef(String href) {
        return new com.ua.zenvenix.internal.LinkListRef<GroupPurpose>(href);
    }

    public static final Parcelable.Creator<GroupPurposeList> CREATOR = new Parcelable.Creator<GroupPurposeList>() {
        public GroupPurposeList createFromParcel(Parcel source) {
            return new GroupPurposeList(source);
        }

        public GroupPurposeList[] newArray(int size) {
            return new GroupPurposeList[size];
        }
    };
}
