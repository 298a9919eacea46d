/*
 * References one page of a user's notification registrations by a full href string. It is made
 * from a known URL, from a Parcel, or through the Builder, which adds user_id and optional
 * client_type query parameters to the registration path. getId is always null because a page has
 * no single entity id.
 */
package com.ua.zenvenix.internal.notifications.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.notifications.NotificationClientType;

public class NotificationRegistrationPageRef implements EntityListRef<NotificationRegistration> {

    /**
     * Holds the whole href, path and query together; every constructor overwrites the initial
     * empty string.
     */
    private String params = "";

    public NotificationRegistrationPageRef(String url) {
        params = url;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return this.params;
    }

    private NotificationRegistrationPageRef(Parcel in) {
        params = in.readString();
    }

    /**
     * Copies the href the base builder assembled from the path and the parameters set so far.
     */
    private NotificationRegistrationPageRef(Builder init) {
        params = init.getHref();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public final static class Builder extends BaseReferenceBuilder {

        private String userId;

        private Builder() {
            super("/api/0.1/notification_registration/");
        }

        public Builder setUser(String id) {
            this.userId = id;
            return this;
        }

        /**
         * type must not be null, because getValue is called on it right away.
         */
        public Builder setClientType(NotificationClientType type) {
            setParam("client_type", type.getValue());
            return this;
        }

        /**
         * Fails through Precondition when setUser was never called; user_id is added only here,
         * after the check, so it is never set to null.
         */
        public NotificationRegistrationPageRef build() {
            Precondition.isNotNull(userId, "User's Id");
            setParam("user_id", userId);
            synchronized (NotificationRegistrationPageRef.class) {
                return new NotificationRegistrationPageRef(this);
            }
        }
    }

     /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only params is parcelled, and the Parcel constructor reads that one string back.
        dest.writeString(params);
    }

    public static Parcelable.Creator<NotificationRegistrationPageRef> CREATOR = new Parcelable.Creator<NotificationRegistrationPageRef>() {

        public NotificationRegistrationPageRef createFromParcel(Parcel source) {
            return new NotificationRegistrationPageRef(source);
        }

        public NotificationRegistrationPageRef[] newArray(int size) {
            return new NotificationRegistrationPageRef[size];
        }

    };
}
