/*
 * References one friendship by href, with an optional id; equality and hash use the href only. Its
 * Builder adds the receiving and requesting users as query parameters to the base friendship path
 * and refuses to build until both are set, taking the id from an "id" parameter. The reference is
 * copied through Parcels as id then href.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to one Friendship entity.
 */
public class FriendshipRef implements EntityRef<Friendship> {

    private final String id;
    private final String href;

    public FriendshipRef(String href) {
        this(null, href);
    }

    public FriendshipRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private FriendshipRef(Parcel in) {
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
        if (!(o instanceof FriendshipRef)) return false;
        FriendshipRef that = (FriendshipRef) o;
        // References with the same href but different ids are equal.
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
            Precondition.isNotNull(value, "toUser");
            // Only the id of the user reference goes into the query.
            setParam("to_user", value.getId());
            return this;
        }

        /**
         * Unlike setToUser, the sending user is taken as a raw id string, not a reference.
         */
        public Builder setFromUser(String userId) {
            Precondition.isNotNull(userId, "fromUser");
            setParam("from_user", userId);
            return this;
        }

        public FriendshipRef build() {
            // Both user parameters must be present, so build fails if setToUser or setFromUser was
            // skipped; for example a builder with only setToUser is refused at from_user.
            Precondition.isNotNull(getParam("to_user"), "to_user");
            Precondition.isNotNull(getParam("from_user"), "from_user");
            // The id is read from the "id" parameter, so it is null unless that parameter was set.
            return new FriendshipRef(getParam("id"), getHref());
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

    public static final Parcelable.Creator<FriendshipRef> CREATOR = new Parcelable.Creator<FriendshipRef>() {
        @Override
        public FriendshipRef createFromParcel(Parcel source) {
            return new FriendshipRef(source);
        }

        @Override
        public FriendshipRef[] newArray(int size) {
            return new FriendshipRef[size];
        }
    };
}
