/*
 * Identifies one page of friend suggestions by its href, with an optional id. Callers normally
 * call getBuilder(), then setUser, then build(), which yields a ref whose href comes from the
 * builder's base path and parameters and whose id is null. The ref can be parceled, with id and
 * href written and read in that order.
 */
package com.ua.zenvenix.suggestedfriends;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to a page of SuggestedFriends entities.
 */
public class SuggestedFriendsListRef implements EntityListRef<SuggestedFriends> {

    /**
     * Null when the ref is made from an href alone, as the builder and the one-argument
     * constructor do.
     */
    private final String id;
    private final String href;

    public SuggestedFriendsListRef(String href) {
        this(null, href);
    }

    public SuggestedFriendsListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private SuggestedFriendsListRef(Parcel in) {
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
        if (!(o instanceof SuggestedFriendsListRef)) return false;
        SuggestedFriendsListRef that = (SuggestedFriendsListRef) o;
        // Only href decides equality and hashCode, so refs ("1", "/a") and (null, "/a") are equal
        // and hash alike, which keeps the two methods consistent.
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
            // Versioned base path handed to BaseReferenceBuilder.
            super("/v7.2/suggested_friends/");
        }

        public Builder setUser(EntityRef<User> value) {
            // A null user is rejected by Precondition before its id is read; the user's id, not
            // its href, becomes the "user" parameter.
            Precondition.isNotNull(value, "user");
            setParam("user", value.getId());
            return this;
        }

        public SuggestedFriendsListRef build() {
            // The built ref has no id and is known only by the href assembled from the parameters
            // set so far, so setUser must be called before build.
            return new SuggestedFriendsListRef(null, getHref());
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

    public static final Parcelable.Creator<SuggestedFriendsListRef> CREATOR = new Parcelable.Creator<SuggestedFriendsListRef>() {
        @Override
        public SuggestedFriendsListRef createFromParcel(Parcel source) {
            return new SuggestedFriendsListRef(source);
        }

        @Override
        public SuggestedFriendsListRef[] newArray(int size) {
            return new SuggestedFriendsListRef[size];
        }
    };
}
