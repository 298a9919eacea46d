/*
 * Implements a user role from its inherited link map. The "self" link gives the role's own
 * reference, and the "user" and "role" links give references to the user and the role. Parceling
 * is left to the superclass, so the links are all that travel.
 */
package com.ua.zenvenix.user.role;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class UserRoleImpl extends ApiTransferObject implements UserRole {

    public UserRoleImpl() {
    }

    @Override
    public EntityRef<UserRole> getRef() {
        Link self = getLink("self");
        // Returns null when the self link is missing or when it has no id.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<UserRole>(self.getId(), self.getHref());
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink("user");
        // Unlike getRef, a link that is present but has a null id still yields a reference, and
        // that reference holds the null id.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public EntityRef<com.ua.zenvenix.role.Role> getRoleRef() {
        Link link = getLink("role");
        return link == null ? null : new LinkEntityRef<com.ua.zenvenix.role.Role>(link.getId(), link.getHref());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @SuppressWarnings("unchecked")
    protected UserRoleImpl(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserRoleImpl> CREATOR = new Parcelable.Creator<UserRoleImpl>() {
        public UserRoleImpl createFromParcel(Parcel source) {
            return new UserRoleImpl(source);
        }

        public UserRoleImpl[] newArray(int size) {
            return new UserRoleImpl[size];
        }
    };
}
