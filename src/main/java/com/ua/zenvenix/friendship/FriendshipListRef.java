/*
 * Identifies a page of friendships by its href, optionally with an id; equality and hash use the
 * href alone. Its Builder adds query parameters for the user on either side and for the status to
 * the base friendship path, and build takes the resulting href; the reference is copied through
 * Parcels as id then href.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to a page of Friendship entities.
 */
public class FriendshipListRef implements EntityListRef<Friendship> {

    private final String id;
    private final String href;

    public FriendshipListRef(String href) {
        this(null, href);
    }

    public FriendshipListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private FriendshipListRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendshipListRef)) return false;
        FriendshipListRef that = (FriendshipListRef) o;
        // The id is ignored, so two references to the same href with different ids are equal.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/friendship/");
        }

        public Builder setToUser(EntityRef<User> value) {
            // A null reference is refused by Precondition before the parameter is set.
            Precondition.isNotNull(value, "toUser");
            // Only the user reference's id goes into the query; its href is not used.
            setParam("to_user", value.getId());
            return this;
        }

        public Builder setFromUser(EntityRef<User> value) {
            Precondition.isNotNull(value, "fromUser");
            setParam("from_user", value.getId());
            return this;
        }

        public Builder setFriendshipStatus(FriendshipStatus value) {
            Precondition.isNotNull(value, "friendshipStatus");
            setParam("status", value.getValue());
            return this;
        }

        public FriendshipListRef build() {
            // Built list references always have a null id; only the href with its parameters
            // identifies the page.
            return new FriendshipListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<FriendshipListRef> CREATOR = new Parcelable.Creator<FriendshipListRef>() {
        @Override
        public FriendshipListRef createFromParcel(Parcel source) {
            return new FriendshipListRef(source);
        }

        @Override
        public FriendshipListRef[] newArray(int size) {
            return new FriendshipListRef[size];
        }
    };
}
