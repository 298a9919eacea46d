/*
 * References a page of user permissions by href, optionally with an id. Its builder starts from
 * the user permission collection path and can narrow it to one user, and build yields a reference
 * without an id. Equality follows the href, and the parcel form writes the id and then the href.
 */
package com.ua.zenvenix.user.permission;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to a page of UserPermission entities.
 */
public class UserPermissionListRef implements EntityListRef<UserPermission> {

    private final String id;
    private final String href;

    /**
     * Leaves the id null.
     */
    public UserPermissionListRef(String href) {
        this(null, href);
    }

    public UserPermissionListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private UserPermissionListRef(Parcel in) {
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
        if (!(o instanceof UserPermissionListRef)) return false;
        UserPermissionListRef that = (UserPermissionListRef) o;
        // Two refs with the same href are equal even when their ids differ, in line with hashCode.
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
            super("/v7.2/user_permission/");
        }

        public Builder setUser(EntityRef<User> value) {
            Precondition.isNotNull(value, "user");
            // Only the user's id is sent, as the user parameter.
            setParam("user", value.getId());
            return this;
        }

        public UserPermissionListRef build() {
            // References from the builder never carry an id, only the built href.
            return new UserPermissionListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id first, then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserPermissionListRef> CREATOR = new Parcelable.Creator<UserPermissionListRef>() {
        @Override
        public UserPermissionListRef createFromParcel(Parcel source) {
            return new UserPermissionListRef(source);
        }

        @Override
        public UserPermissionListRef[] newArray(int size) {
            return new UserPermissionListRef[size];
        }
    };
}
