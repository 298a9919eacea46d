/*
 * Holds one friend suggestion as Gson fills it from JSON: the count, name and photo come from
 * serialized fields, while both references are built on demand from the object's links. It can
 * travel through an Android Parcel, where the parent's state goes first and then the three fields
 * in one fixed order that the Parcel constructor mirrors.
 */
package com.ua.zenvenix.suggestedfriends;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class SuggestedFriendsImpl extends ApiTransferObject implements SuggestedFriends {

    /**
     * Boxed, so a count missing from the JSON stays null instead of turning into 0.
     */
    @SerializedName("mutual_friend_count")
    Integer mutualFriendCount;

    @SerializedName("display_name")
    String suggestFriendDisplayName;

    @SerializedName("profile_photo")
    ImageUrlImpl profilePhoto;

    public SuggestedFriendsImpl() {
    }

    @Override
    public EntityRef<SuggestedFriends> getRef() {
        // The suggestion's own reference needs both a "self" link and an id on it; if either is
        // missing the result is null.
        Link self = getLink("self");
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<SuggestedFriends>(self.getId(), self.getHref());
    }

    @Override
    public Integer getMutualFriendCount() {
        return mutualFriendCount;
    }

    @Override
    public String getSuggestFriendDisplayName() {
        return suggestFriendDisplayName;
    }

    public ImageUrlImpl getProfilePhoto() {
        return profilePhoto;
    }

    @Override
    public EntityRef<User> getSuggestedFriendRef() {
        // Built from the "user" link; only a missing link gives null, and the link's id and href
        // are passed through as they are.
        Link link = getLink("user");
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public ImageUrl getSuggestedFriendsProfilePicture() {
        // Returns the same object as getProfilePhoto, seen through the public ImageUrl type.
        return profilePhoto;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order of these writes must match the reads in the Parcel constructor; writeValue
        // keeps a null count or photo as null.
        dest.writeValue(mutualFriendCount);
        dest.writeString(suggestFriendDisplayName);
        dest.writeValue(profilePhoto);
    }

    @SuppressWarnings("unchecked")
    protected SuggestedFriendsImpl(Parcel in) {
        super(in);
        mutualFriendCount = (Integer) in.readValue(SuggestedFriendsImpl.class.getClassLoader());
        suggestFriendDisplayName = in.readString();
        // readValue gets this class's loader so it can find the photo's class, which is not a
        // platform type.
        profilePhoto = (ImageUrlImpl) in.readValue(SuggestedFriendsImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<SuggestedFriendsImpl> CREATOR = new Parcelable.Creator<SuggestedFriendsImpl>() {
        public SuggestedFriendsImpl createFromParcel(Parcel source) {
            return new SuggestedFriendsImpl(source);
        }

        public SuggestedFriendsImpl[] newArray(int size) {
            return new SuggestedFriendsImpl[size];
        }
    };
}
