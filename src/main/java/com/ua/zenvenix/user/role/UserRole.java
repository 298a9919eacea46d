/*
 * Declares a user role entity that points to one user and one role by reference.
 */
package com.ua.zenvenix.user.role;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

/**
 * A role given to a user.
 */
public interface UserRole extends Entity<EntityRef<UserRole>> {

    EntityRef<User> getUserRef();

    EntityRef<com.ua.zenvenix.role.Role> getRoleRef();
}
