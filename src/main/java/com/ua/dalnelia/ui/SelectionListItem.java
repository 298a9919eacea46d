/*
 * Items come from SelectionListItemBuilder or are rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, the string first and then the int,
 * or the values come back swapped or corrupt.
 */
package com.ua.dalnelia.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a selection list: an identifier and a title (string resource id).
 */
public class SelectionListItem implements Parcelable {

    private final String identifier;
    private final int titleId;

    /**
     * Package-private, so code outside this package gets items through the builder, which checks
     * the identifier first.
     */
    SelectionListItem(SelectionListItemBuilder builder) {
        identifier = builder.identifier;
        titleId = builder.titleId;
    }

    /**
     * Reads in exactly the order that writeToParcel writes.
     */
    protected SelectionListItem(Parcel in) {
        identifier = in.readString();
        titleId = in.readInt();
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeInt(titleId);
    }

    /**
     * Used when a Bundle's parcelable list is unparcelled, for example the list that
     * SelectionListBundleBuilder stores and SelectionListActivity reads.
     */
    public static final Parcelable.Creator<SelectionListItem> CREATOR = new Parcelable.Creator<SelectionListItem>() {
        @Override
        public SelectionListItem createFromParcel(Parcel source) {
            return new SelectionListItem(source);
        }

        @Override
        public SelectionListItem[] newArray(int size) {
            return new SelectionListItem[size];
        }
    };
}
