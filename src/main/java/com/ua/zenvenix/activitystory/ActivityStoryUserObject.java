/*
 * Read-only view of a user that a story is about, with names, location and friendship state, plus
 * a reference for loading the full user.
 */
package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;

/**
 * A user a story is about (for example a new friend).
 */
public interface ActivityStoryUserObject extends ActivityStoryObject {

    String getId();

    String getFirstName();

    String getLastName();

    String getTitle();

    Location getLocation();

    FriendshipStatus getFriendshipStatus();

    EntityRef<User> getUserRef();
}
