/*
 * Implements a profile photo entirely from the link map it inherits. The reference comes from the
 * "self" link, and each size's URL is the href of the link with that size's name. Parceling only
 * writes and reads what the superclass holds, so the links are all that survive a trip through a
 * Parcel.
 */
package com.ua.zenvenix.user.profilephoto;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class UserProfilePhotoImpl extends ApiTransferObject implements UserProfilePhoto {

    public UserProfilePhotoImpl() {
    }

    @Override
    public EntityRef<UserProfilePhoto> getRef() {
        Link self = getLink("self");
        // Without a self link, or with a self link that has no id, there is no reference, so this
        // returns null rather than a reference with a null id.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<UserProfilePhoto>(self.getId(), self.getHref());
    }

    @Override
    public String getSmallImageURL() {
        Link link = getLink("small");
        // A missing size link yields null rather than an empty string.
        return link == null ? null : link.getHref();
    }

    @Override
    public String getMediumImageURL() {
        Link link = getLink("medium");
        return link == null ? null : link.getHref();
    }

    @Override
    public String getLargeImageURL() {
        Link link = getLink("large");
        return link == null ? null : link.getHref();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @SuppressWarnings("unchecked")
    protected UserProfilePhotoImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserProfilePhotoImpl> CREATOR = new Parcelable.Creator<UserProfilePhotoImpl>() {
        public UserProfilePhotoImpl createFromParcel(Parcel source) {
            return new UserProfilePhotoImpl(source);
        }

        public UserProfilePhotoImpl[] newArray(int size) {
            return new UserProfilePhotoImpl[size];
        }
    };
}
