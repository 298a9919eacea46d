/*
 * Page of friend suggestions whose reading and paging code lives in AbstractEntityList; this
 * subclass only names the JSON list key and turns hrefs from the base class into
 * SuggestedFriendsListRef objects.
 */
package com.ua.zenvenix.suggestedfriends;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of suggested friends read from the "suggested_friends" list in the response.
 */
public class SuggestedFriendsListImpl extends AbstractEntityList<SuggestedFriends, SuggestedFriendsListRef> {

    private static final String LIST_KEY = "suggested_friends";

    public SuggestedFriendsListImpl() {
    }

    /**
     * Private, reached only through CREATOR; the base class restores all page state from the
     * Parcel.
     */
    private SuggestedFriendsListImpl(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected SuggestedFriendsListRef createEntityListRef(String href) {
        // The ref is made from the href alone, so its id is null; equality of these refs depends
        // only on the href.
        return new SuggestedFriendsListRef(href);
    }

    public static final Parcelable.Creator<SuggestedFriendsListImpl> CREATOR = new Parcelable.Creator<SuggestedFriendsListImpl>() {
        public SuggestedFriendsListImpl createFromParcel(Parcel source) {
            return new SuggestedFriendsListImpl(source);
        }

        public SuggestedFriendsListImpl[] newArray(int size) {
            return new SuggestedFriendsListImpl[size];
        }
    };
}
