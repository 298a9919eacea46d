/*
 * Holds an acceptance as ApiTransferObject links (self, user, tos) plus the accepted time. Gson
 * fills it from JSON, while the two-argument constructor builds a new one locally. References are
 * rebuilt from the links on every getter call, and parcelling adds only the date after the
 * superclass state.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.user.User;

import java.util.Date;

public class UserTosAcceptanceImpl extends ApiTransferObject implements UserTosAcceptance {

    /**
     * Link keys shared by the constructor that sets them and the getters that read them.
     */
    static final String LINK_USER = "user";
    static final String LINK_TOS = "tos";

    @SerializedName("accepted_datetime")
    Date acceptedDate;

    public UserTosAcceptanceImpl() {
    }

    /**
     * An acceptance of the version by the user, now.
     */
    public UserTosAcceptanceImpl(EntityRef<User> user, EntityRef<Tos> tos) {
        // Link takes the href before the id, while LinkEntityRef takes the id first, so keep each
        // order straight. A null user or tos throws NullPointerException here.
        setLink(LINK_USER, new Link(user.getHref(), user.getId()));
        setLink(LINK_TOS, new Link(tos.getHref(), tos.getId()));
        // Stamped with the device clock at construction, so an object built now and sent later
        // still carries the construction time.
        acceptedDate = new Date();
    }

    @Override
    public EntityRef<UserTosAcceptance> getRef() {
        Link self = getLink("self");
        // Unlike LiveTrackingImpl.getRef, this keeps the href and does not require an id.
        return self == null ? null : new LinkEntityRef<UserTosAcceptance>(self.getId(), self.getHref());
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink(LINK_USER);
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public EntityRef<Tos> getTosRef() {
        Link link = getLink(LINK_TOS);
        return link == null ? null : new LinkEntityRef<Tos>(link.getId(), link.getHref());
    }

    @Override
    public Date getAcceptedDate() {
        return acceptedDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the date is added here; the links travel with super.writeToParcel, and the Parcel
        // constructor reads in the same order.
        dest.writeValue(acceptedDate);
    }

    protected UserTosAcceptanceImpl(Parcel in) {
        super(in);
        acceptedDate = (Date) in.readValue(Date.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserTosAcceptanceImpl> CREATOR = new Parcelable.Creator<UserTosAcceptanceImpl>() {
        public UserTosAcceptanceImpl createFromParcel(Parcel source) {
            return new UserTosAcceptanceImpl(source);
        }

        public UserTosAcceptanceImpl[] newArray(int size) {
            return new UserTosAcceptanceImpl[size];
        }
    };
}
