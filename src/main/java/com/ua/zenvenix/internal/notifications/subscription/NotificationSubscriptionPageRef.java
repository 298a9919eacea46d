/*
 * Refers to one page of notification subscriptions by an href string and nothing else. The href is
 * either passed in directly or assembled by the Builder from the notification_subscription path
 * plus a required registration id. That single string is all that is written to and read from a
 * Parcel.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class NotificationSubscriptionPageRef implements EntityListRef<NotificationSubscription> {

    /**
     * Holds the full href. Every constructor assigns this field, so the empty initial value never
     * survives construction.
     */
    private String params = "";

    public NotificationSubscriptionPageRef(String params) {
        this.params = params;
    }

    @Override
    public String getId() {
        // A page reference has no id of its own; it is identified only by its href.
        return null;
    }

    @Override
    public String getHref() {
        return params;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries only the href string, which the Parcel constructor reads back in a
        // single matching step.
        dest.writeString(params);
    }

    private NotificationSubscriptionPageRef(Parcel in) {
        params = in.readString();
    }

    private NotificationSubscriptionPageRef(Builder init) {
        // Takes the builder's href, read after build has set the registration_id parameter.
        params = init.getHref();
    }

    public static Parcelable.Creator<NotificationSubscriptionPageRef> CREATOR = new Parcelable.Creator<NotificationSubscriptionPageRef>() {
        public NotificationSubscriptionPageRef createFromParcel(Parcel in) {
            return new NotificationSubscriptionPageRef(in);
        }

        public NotificationSubscriptionPageRef[] newArray(int size) {
            return new NotificationSubscriptionPageRef[size];
        }
    };

    public static final class Builder extends BaseReferenceBuilder {

        private String regId;


        /**
         * The constructor is private, so builders can only be obtained through getBuilder.
         */
        private Builder() {
            super("/api/0.1/notification_subscription/");
        }

        /**
         * Sets the id of the current registration
         * @param id the registration id
         * @return the current builder instance.
         */
        public Builder setRegistrationId(String id) {
            this.regId = id;
            return this;
        }

        /**
         * Constructs a {@link NotificationSubscriptionPageRef} with the current arguments set to the builder.
         *
         * @throws NullPointerException if any required arguments were not set.
         * @return a new reference
         */
        public NotificationSubscriptionPageRef build() {
            // A null registration id stops the build here, before any parameter is set; the
            // Javadoc notes a NullPointerException.
            Precondition.isNotNull(regId, "Registration Id");

            // The id is added as the registration_id parameter only at build time, so the last
            // value passed to setRegistrationId is the one used.
            setParam("registration_id", regId);
            synchronized (NotificationSubscriptionPageRef.class) {
                return new NotificationSubscriptionPageRef(this);
            }
        }

    }
}
