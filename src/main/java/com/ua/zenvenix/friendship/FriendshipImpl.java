/*
 * Friendship entity bound by Gson from "status", "message" and "created_datetime", with its own
 * reference and both users' references read from the links held by ApiTransferObject under "self",
 * "from_user" and "to_user". It also travels through Parcels, writing the base class's state first
 * and then its own fields.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class FriendshipImpl extends ApiTransferObject implements Friendship {

    @SerializedName("status")
    FriendshipStatus status;

    @SerializedName("message")
    String message;

    @SerializedName("created_datetime")
    java.util.Date createdDatetime;

    public FriendshipImpl() {
    }

    @Override
    public EntityRef<Friendship> getRef() {
        Link self = getLink("self");
        // A reference is made only when the self link exists and has an id, so a friendship with
        // no self link, or one lacking an id, returns null.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<Friendship>(self.getId(), self.getHref());
    }

    @Override
    public FriendshipStatus getStatus() {
        return status;
    }

    public void setStatus(FriendshipStatus status) {
        this.status = status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public java.util.Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(java.util.Date createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    @Override
    public EntityRef<User> getFromUserEntityRef() {
        Link link = getLink("from_user");
        // Unlike getRef, a link without an id still yields a reference, carrying a null id.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public EntityRef<User> getToUserEntityRef() {
        Link link = getLink("to_user");
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must come first, and the field order here must match the Parcel
        // constructor, which reads status, message and date back in the same sequence.
        super.writeToParcel(dest, flags);
        dest.writeValue(status);
        dest.writeString(message);
        dest.writeValue(createdDatetime);
    }

    @SuppressWarnings("unchecked")
    protected FriendshipImpl(Parcel in) {
        super(in);
        // readValue restores the enum and the Date that writeValue stored, nulls included, using
        // this class's loader.
        status = (FriendshipStatus) in.readValue(FriendshipImpl.class.getClassLoader());
        message = in.readString();
        createdDatetime = (java.util.Date) in.readValue(FriendshipImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<FriendshipImpl> CREATOR = new Parcelable.Creator<FriendshipImpl>() {
        public FriendshipImpl createFromParcel(Parcel source) {
            return new FriendshipImpl(source);
        }

        public FriendshipImpl[] newArray(int size) {
            return new FriendshipImpl[size];
        }
    };
}
