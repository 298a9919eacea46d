/*
 * Read-only view of one friend suggestion: the suggested user's name, picture and account
 * reference, plus how many friends both users share.
 */
package com.ua.zenvenix.suggestedfriends;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

/**
 * A user suggested as a friend, and how many friends are shared.
 */
public interface SuggestedFriends extends Entity<EntityRef<SuggestedFriends>> {

    Integer getMutualFriendCount();

    String getSuggestFriendDisplayName();

    EntityRef<User> getSuggestedFriendRef();

    com.ua.zenvenix.ImageUrl getSuggestedFriendsProfilePicture();
}
