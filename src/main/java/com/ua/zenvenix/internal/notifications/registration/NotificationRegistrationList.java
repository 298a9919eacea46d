/*
 * Holds one page of NotificationRegistration results on top of AbstractEntityList, supplying only
 * the list key and how to wrap a page href into a NotificationRegistrationPageRef. It is the
 * concrete type NotificationRegistrationPageJsonParser asks Gson to build, and all of its parcel
 * state lives in the superclass.
 */
package com.ua.zenvenix.internal.notifications.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A List of NotificationRegistrations
 */

public class NotificationRegistrationList
        extends AbstractEntityList<NotificationRegistration,
        NotificationRegistrationPageRef> implements Parcelable {

    /**
     * No-argument constructor, which Gson uses when it builds the list from JSON.
     */
    public NotificationRegistrationList() {}

    @Override
    protected String getListKey() {
        return "registrations";
    }

    /**
     * Wraps any page href into a NotificationRegistrationPageRef, which keeps it unchanged as its
     * href.
     */
    @Override
    protected NotificationRegistrationPageRef createEntityListRef(String href) {
        return new NotificationRegistrationPageRef(href);
    }

    //===========================================
    // Parcelable
    //===========================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, so the superclass writes the whole state and the Parcel
        // constructor reads it back with super(in).
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<NotificationRegistrationList> CREATOR = new Parcelable.Creator<NotificationRegistrationList>() {
        public NotificationRegistrationList createFromParcel(Parcel source) {
            return new NotificationRegistrationList(source);
        }

        public NotificationRegistrationList[] newArray(int size) {
            return new NotificationRegistrationList[size];
        }
    };

    private NotificationRegistrationList(Parcel in) {
        super(in);
    }

}
