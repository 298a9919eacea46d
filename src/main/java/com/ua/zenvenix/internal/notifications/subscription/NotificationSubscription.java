/*
 * Holds one notification subscription as read from the API: a display name and a subscribed flag.
 * The name is set only by Gson from its JSON field or by unparcelling; the caller may flip the
 * flag with setSubscribed. Its reference is built from the link named "self", which is looked up
 * through the inherited getLink. It travels between Android components as a Parcelable, writing
 * the superclass state first and then its own two fields.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Whether the user gets the push notifications of one kind (its display name), as the settings
 * screen lists and toggles them.
 */
public class NotificationSubscription extends ApiTransferObject
        implements Entity, Parcelable {

    private static final String REF_SELF = "self";

    //===========================================
    // Properties
    //===========================================

    @SerializedName("name")
    private String name;
    /**
     * A Boolean rather than boolean, so a missing value stays null and can be told apart from
     * false.
     */
    @SerializedName("subscribed")
    private Boolean subscribed;

    //===========================================
    // Constructors
    //===========================================

    public NotificationSubscription() {
        super();
    }

    //===========================================
    // Getters and Setters
    //===========================================

    public String getName() {
        return name;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    @Override
    public EntityRef<NotificationSubscription> getRef() {
        // Returns null when no self link is present; otherwise the ref carries the link's id and
        // href, so URL builders will use the href.
        Link link = getLink(REF_SELF);
        return link == null ? null : new LinkEntityRef<NotificationSubscription>(link.getId(), link.getHref());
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
        // The order written here, superclass state, then name, then subscribed, must match the
        // private Parcel constructor exactly, or the fields are read back into the wrong places.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        // writeValue, paired with readValue below, records the value's type, so a null Boolean
        // survives the round trip.
        dest.writeValue(subscribed);
    }

    public static final Parcelable.Creator<NotificationSubscription> CREATOR = new Parcelable.Creator<NotificationSubscription>() {
        public NotificationSubscription createFromParcel(Parcel source) {
            return new NotificationSubscription(source);
        }

        public NotificationSubscription[] newArray(int size) {
            return new NotificationSubscription[size];
        }
    };

    private NotificationSubscription(Parcel in) {
        super(in);
        name = in.readString();
        // The cast matches the Boolean written by writeValue; readValue takes a class loader to
        // rebuild the value.
        subscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
