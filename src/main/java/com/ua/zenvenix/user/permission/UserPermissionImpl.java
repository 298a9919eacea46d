/*
 * Holds one user permission as read from JSON and moves it across Android parcels. Its ref comes
 * from the self link kept by ApiTransferObject. The parcel form writes the base object's state
 * first, then the resource and the permission list, and the Parcel constructor reads them back in
 * that same order.
 */
package com.ua.zenvenix.user.permission;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;

public class UserPermissionImpl extends ApiTransferObject implements UserPermission {

    @SerializedName("resource")
    String resource;

    @SerializedName("permissions")
    java.util.ArrayList<String> permissions;

    public UserPermissionImpl() {
    }

    @Override
    public EntityRef<UserPermission> getRef() {
        Link self = getLink("self");
        // With no self link, or a self link without an id, there is no ref; otherwise a new
        // LinkEntityRef is built on every call.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<UserPermission>(self.getId(), self.getHref());
    }

    @Override
    public String getResource() {
        return resource;
    }

    @Override
    public java.util.ArrayList<String> getPermissions() {
        return permissions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(resource);
        // writeValue tags the list with its type so readValue can rebuild it, and a null list
        // travels as null.
        dest.writeValue(permissions);
    }

    @SuppressWarnings("unchecked")
    protected UserPermissionImpl(Parcel in) {
        super(in);
        resource = in.readString();
        // The unchecked cast relies on writeToParcel having written a list of strings at this
        // position.
        permissions = (java.util.ArrayList<String>) in.readValue(UserPermissionImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserPermissionImpl> CREATOR = new Parcelable.Creator<UserPermissionImpl>() {
        public UserPermissionImpl createFromParcel(Parcel source) {
            return new UserPermissionImpl(source);
        }

        public UserPermissionImpl[] newArray(int size) {
            return new UserPermissionImpl[size];
        }
    };
}
