/*
 * Pages of user permissions: the base list class is given the JSON key of the permission array and
 * a way to build list refs from an href.
 */
package com.ua.zenvenix.user.permission;

import com.ua.zenvenix.internal.AbstractEntityList;

public class UserPermissionList extends AbstractEntityList<UserPermission, UserPermissionListRef> {


    private static final String LIST_KEY = "user_permissions";



    @Override
    protected UserPermissionListRef createEntityListRef(String href) {
        return new UserPermissionListRef(href);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }
}
