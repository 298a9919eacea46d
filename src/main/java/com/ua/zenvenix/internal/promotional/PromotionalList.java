/*
 * Holds one page of Promotional preferences and names "promotional_preferences" as its list key.
 * It wraps an href string from the parent into a PromotionalListRef. It is rebuilt from a Parcel
 * through the parent's Parcel constructor.
 */
package com.ua.zenvenix.internal.promotional;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class PromotionalList extends AbstractEntityList<Promotional, PromotionalListRef> {
    private static final String LIST_KEY = "promotional_preferences";

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected PromotionalListRef createEntityListRef(String nextHref) {
        return new PromotionalListRef(nextHref);
    }

    public PromotionalList() {
    }

    private PromotionalList(Parcel in) {
        super(in);
    }

    /**
     * Android uses CREATOR to rebuild a list from a Parcel through the private constructor.
     */
    public static Parcelable.Creator<PromotionalList> CREATOR = new Parcelable.Creator<PromotionalList>() {

        @Override
        public PromotionalList createFromParcel(Parcel source) {
            return new PromotionalList(source);
        }

        @Override
        public PromotionalList[] newArray(int size) {
            return new PromotionalList[size];
        }
    };
}
