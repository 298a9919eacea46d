/*
 * Turns the JSON of a user permission page into a UserPermissionList, carrying over its links,
 * each embedded item converted one by one, and the total count.
 */
package com.ua.zenvenix.user.permission;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The JSON form of a page of user permissions.
 */
public class UserPermissionPagedTO extends ApiTransferObject {

    @SerializedName("_embedded")
    Map<String, ArrayList<UserPermissionTO>> embedded;

    @SerializedName("total_count")
    Integer totalCount;

    public UserPermissionPagedTO() {
    }

    public static UserPermissionList toPage(UserPermissionPagedTO to) {
        UserPermissionList list = new UserPermissionList();
        // A null transfer object gives an empty list with no links and no total.
        if (to == null) {
            return list;
        }
        list.copyLinkMap(to.getLinkMap());
        // Items sit under the user_permissions key of _embedded; if either is absent, the list
        // stays empty.
        ArrayList<UserPermissionTO> items = to.embedded == null ? null : to.embedded.get("user_permissions");
        if (items != null) {
            for (UserPermissionTO item : items) {
                list.add(UserPermissionTO.fromTransferObject(item));
            }
        }
        // The total is set only when the JSON has one; otherwise the list keeps whatever default
        // it starts with.
        if (to.totalCount != null) {
            list.setTotalCount(to.totalCount);
        }
        return list;
    }
}
