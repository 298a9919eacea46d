/*
 * Immutable reference to a UserGear list endpoint, holding an optional id and an href. The Builder
 * sets a user filter on the usergear path. Refs compare by href alone and cross Parcels as id,
 * then href.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to a page of UserGear entities.
 */
public class UserGearListRef implements EntityListRef<UserGear> {

    /**
     * Null for refs made by the Builder or by the one-argument constructor, and it plays no part
     * in equality.
     */
    private final String id;
    private final String href;

    public UserGearListRef(String href) {
        this(null, href);
    }

    public UserGearListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private UserGearListRef(Parcel in) {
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
        if (!(o instanceof UserGearListRef)) return false;
        UserGearListRef that = (UserGearListRef) o;
        // Only href decides equality, so two refs to the same URL with different ids are equal,
        // and two null hrefs are equal.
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
            super("/v7.2/usergear/");
        }

        /**
         * Only the user's id goes into the "user" parameter; the user's href is not used.
         */
        public Builder setUser(EntityRef<User> value) {
            Precondition.isNotNull(value, "user");
            setParam("user", value.getId());
            return this;
        }

        public UserGearListRef build() {
            // No parameter is checked here, so build works even if setUser was never called, and
            // the id is always null.
            return new UserGearListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserGearListRef> CREATOR = new Parcelable.Creator<UserGearListRef>() {
        @Override
        public UserGearListRef createFromParcel(Parcel source) {
            return new UserGearListRef(source);
        }

        @Override
        public UserGearListRef[] newArray(int size) {
            return new UserGearListRef[size];
        }
    };
}
