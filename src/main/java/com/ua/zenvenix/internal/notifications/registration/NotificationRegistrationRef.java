/*
 * References a single notification registration by id, producing its API href on demand. It is
 * built through the Builder, which requires an id, or restored from a Parcel holding only that id.
 */
package com.ua.zenvenix.internal.notifications.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class NotificationRegistrationRef implements EntityRef<NotificationRegistration> {

    private final String id;

    @Override
    public String getId() {
        // Turns an empty id into null so callers see one absent value.
        return (id != null && id.length() > 0) ? id : null;
    }

    @Override
    public String getHref() {
        // Formats the id into the resource path, e.g. id "42" gives
        // "/api/0.1/notification_registration/42/"; a null or empty id gives null.
        return (id != null && !id.isEmpty()) ?
                String.format("/api/0.1/notification_registration/%s/", id) : null;
    }

    private NotificationRegistrationRef(Builder init) {
        this.id = init.id;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public final static class Builder extends BaseReferenceBuilder {

        private String id;

        private Builder() {
            super("/api/0.1/notification_registration/%s/");
        }

        public Builder setRegistrationId(String id) {
            this.id = id;
            return this;
        }

        public NotificationRegistrationRef build() {
            // A null id fails here, but an empty string passes and later makes getId and getHref
            // return null.
            Precondition.isNotNull(id, "Registration Id");
            synchronized (NotificationRegistrationRef.class) {
                return new NotificationRegistrationRef(this);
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
        // The id is the only state, written here and read back by the Parcel constructor below.
        dest.writeString(id);
    }

    public static Parcelable.Creator<NotificationRegistrationRef> CREATOR = new Parcelable.Creator<NotificationRegistrationRef>() {

        public NotificationRegistrationRef createFromParcel(Parcel source) {
            return new NotificationRegistrationRef(source);
        }

        public NotificationRegistrationRef[] newArray(int size) {
            return new NotificationRegistrationRef[size];
        }

    };

    private NotificationRegistrationRef(Parcel in) {
        id = in.readString();
    }
}
