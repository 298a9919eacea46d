/*
 * Holds one page of NotificationSubscriptions. It names "subscriptions" as the list key for its
 * parent and wraps an href string supplied by the parent into a NotificationSubscriptionPageRef.
 * It can also move through an Android Parcel.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class NotificationSubscriptionList extends AbstractEntityList<NotificationSubscription, NotificationSubscriptionPageRef> implements Parcelable {

    @Override
    protected String getListKey() {
        return "subscriptions";
    }

    @Override
    protected NotificationSubscriptionPageRef createEntityListRef(String nextHref) {
        return new NotificationSubscriptionPageRef(nextHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the parent's state is parcelled, because this subclass adds no fields. The private
        // Parcel constructor therefore reads back exactly what the parent wrote.
        super.writeToParcel(dest, flags);
    }

    public NotificationSubscriptionList() {

    }

    private NotificationSubscriptionList(Parcel in) {
        super(in);
    }

    /**
     * Android looks up CREATOR to rebuild the list from a Parcel; it delegates to the private
     * Parcel constructor.
     */
    public static final Parcelable.Creator<NotificationSubscriptionList> CREATOR = new Parcelable.Creator<NotificationSubscriptionList>() {
        public NotificationSubscriptionList createFromParcel(Parcel in) {
            return new NotificationSubscriptionList(in);
        }

        public NotificationSubscriptionList[] newArray(int size) {
            return new NotificationSubscriptionList[size];
        }
    };

}
