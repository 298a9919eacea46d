/*
 * Carries a permission's resource and permission names as Gson reads them from JSON.
 * fromTransferObject turns one into a UserPermissionImpl by copying both fields and the link map,
 * and maps null to null.
 */
package com.ua.zenvenix.user.permission;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.ArrayList;

/**
 * The JSON form of a user permission.
 */
public class UserPermissionTO extends ApiTransferObject {

    @SerializedName("resource")
    String resource;

    @SerializedName("permissions")
    ArrayList<String> permissions;

    public UserPermissionTO() {
    }

    public static UserPermission fromTransferObject(UserPermissionTO to) {
        if (to == null) {
            return null;
        }
        UserPermissionImpl permission = new UserPermissionImpl();
        permission.resource = to.resource;
        // This assigns the same list object, so the permission and this transfer object share it.
        permission.permissions = to.permissions;
        permission.copyLinkMap(to.getLinkMap());
        return permission;
    }
}
