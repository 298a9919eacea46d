/*
 * Declares a permission entity: the resource it applies to and the names of the permissions
 * granted on it.
 */
package com.ua.zenvenix.user.permission;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * The permissions a user has on a resource.
 */
public interface UserPermission extends Entity<EntityRef<UserPermission>> {

    String getResource();

    java.util.ArrayList<String> getPermissions();
}
