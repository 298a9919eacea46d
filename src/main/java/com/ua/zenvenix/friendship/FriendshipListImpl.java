/*
 * A friendship list that fits into AbstractEntityList by supplying its list key and a factory for
 * FriendshipListRef links. It can also be rebuilt from an Android Parcel through CREATOR.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class FriendshipListImpl extends AbstractEntityList<Friendship, FriendshipListRef> {

    public FriendshipListImpl() {
    }

    @Override
    protected String getListKey() {
        // A constant key given to the base class, so every instance of this list reports the same
        // key.
        return "friendships";
    }

    @Override
    protected FriendshipListRef createEntityListRef(String href) {
        // Each call wraps the given href in a new FriendshipListRef, and the href is passed on
        // unchecked.
        return new FriendshipListRef(href);
    }


    /* PARCELABLE */

    /**
     * Required to support Parcelable.
     *
     * @see Parcelable
     */
    public static Parcelable.Creator<FriendshipListImpl> CREATOR = new Parcelable.Creator<FriendshipListImpl>() {

        @Override
        public FriendshipListImpl createFromParcel(final Parcel source) {

            // Uses the private Parcel constructor, which leaves all reading of state to the base
            // class.
            return new FriendshipListImpl(source);
        }

        @Override
        public FriendshipListImpl[] newArray(final int size) {

            // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
            return new FriendshipListImpl[size];
        }
    };

    /**
     * Constructor that is used by Parcel.
     *
     * @param in {@link Parcel} that acts as the container.
     */
    private FriendshipListImpl(final Parcel in) {

        super(in);
    }
}
