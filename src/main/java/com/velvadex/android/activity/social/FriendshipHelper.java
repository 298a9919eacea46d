/*
 * Passes friend request answers straight to the injected FriendshipManager, which reports the
 * outcome through the given callback; the helper keeps no state of its own.
 */
package com.velvadex.android.activity.social;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipRef;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers friend requests: accepting approves the friendship, declining deletes the request (the
 * same call also ends an existing friendship).
 */
@Singleton
public class FriendshipHelper {

    /**
     * Field injection fills this after the injected constructor has run, so it is null until
     * injection completes.
     */
    @Inject
    FriendshipManager friendshipManager;

    @Inject
    public FriendshipHelper() {
    }

    public void acceptFriendRequest(FriendshipRef friendshipRef, SaveCallback<Friendship> callback) {
        friendshipManager.approveFriendship(friendshipRef, callback);
    }

    public void deleteOrDenyFriendRequest(FriendshipRef friendshipRef, DeleteCallback<Reference> callback) {
        friendshipManager.deleteFriendship(friendshipRef, callback);
    }
}
