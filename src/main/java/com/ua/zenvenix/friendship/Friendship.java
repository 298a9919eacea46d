/*
 * Read-only view of a friendship: its status, message and creation time, plus references to the
 * requesting user and the user asked.
 */
package com.ua.zenvenix.friendship;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

/**
 * A friendship between two users: the one who asked (from) and the one asked (to).
 */
public interface Friendship extends Entity<EntityRef<Friendship>> {

    FriendshipStatus getStatus();

    String getMessage();

    java.util.Date getCreatedDatetime();

    EntityRef<User> getFromUserEntityRef();

    EntityRef<User> getToUserEntityRef();
}
