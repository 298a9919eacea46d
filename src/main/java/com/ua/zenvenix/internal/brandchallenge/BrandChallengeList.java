/*
 * Page of brand challenges whose paging and parcelling come from AbstractEntityList. This class
 * only supplies the JSON key of the item collection and the way list references are built from an
 * href.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class BrandChallengeList extends AbstractEntityList<BrandChallenge, BrandChallengeListRef> {

    /**
     * Returned by getListKey as the key the base class uses for the challenge entries.
     */
    private static final String LIST_KEY = "challenges";

    /**
     * Parcelable.Creator
     */
    public static Parcelable.Creator<BrandChallengeList> CREATOR = new Parcelable.Creator<BrandChallengeList>() {
        @Override
        public BrandChallengeList createFromParcel(Parcel source) {
            return new BrandChallengeList(source);
        }

        @Override
        public BrandChallengeList[] newArray(int size) {
            return new BrandChallengeList[size];
        }
    };

    @SuppressWarnings("unused")
    public BrandChallengeList() {
        super();
    }

    private BrandChallengeList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected BrandChallengeListRef createEntityListRef(String href) {
        return new BrandChallengeListRef(href);
    }
}
