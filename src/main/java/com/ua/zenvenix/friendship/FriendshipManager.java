/*
 * Declares the friendship operations, each as a blocking form that returns or throws UaException
 * and a callback form that returns a Request, except deletion, which has only the callback form.
 * Friend requests are created toward another user, approved by reference, and suggestions are
 * paged separately from friendships.
 */
package com.ua.zenvenix.friendship;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.suggestedfriends.SuggestedFriends;
import com.ua.zenvenix.user.User;

/**
 * Friend lists, friend requests and friend suggestions of the current user.
 */
public interface FriendshipManager {

    /**
     * The reference selects the page, for example one built by FriendshipListRef's builder with
     * user and status filters.
     */
    EntityList<Friendship> fetchFriendList(EntityListRef<Friendship> ref) throws UaException;

    Request fetchFriendList(EntityListRef<Friendship> ref, FetchCallback<EntityList<Friendship>> callback);

    /**
     * Asks the user to be the current user's friend.
     */
    Friendship createNewFriendRequest(EntityRef<User> toUser, String message) throws UaException;

    Request createNewFriendRequest(EntityRef<User> toUser, String message, CreateCallback<Friendship> callback);

    /**
     * Accepts a friend request: the friendship becomes active.
     */
    Friendship approveFriendship(EntityRef<Friendship> ref) throws UaException;

    Request approveFriendship(EntityRef<Friendship> ref, SaveCallback<Friendship> callback);

    /**
     * Ends a friendship, or denies or withdraws a request.
     */
    Request deleteFriendship(Reference ref, DeleteCallback<Reference> callback);

    /**
     * Suggestions use their own list reference type and come back as SuggestedFriends entities,
     * not friendships.
     */
    EntityList<SuggestedFriends> fetchSuggestedFriendList(EntityListRef<SuggestedFriends> ref) throws UaException;

    Request fetchSuggestedFriendList(EntityListRef<SuggestedFriends> ref, FetchCallback<EntityList<SuggestedFriends>> callback);
}
