/*
 * Declares the user operations on offer: reading the signed-in user, fetching one user or a page
 * of users, and saving changes. Each fetch and save comes in two forms: a blocking one that throws
 * UaException, and a callback one that returns a Request handle at once.
 */
package com.ua.zenvenix.user;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Users and the signed-in (current) user. The current user is kept on the device between runs
 * and refreshed whenever it is fetched or saved.
 */
public interface UserManager {

    /**
     * @return true when a user is signed in.
     */
    boolean isAuthenticated();

    /**
     * @return whether the current user is known.
     */
    boolean hasCurrentUser();

    /**
     * @return the signed-in user as last fetched or saved, or null.
     */
    User getCurrentUser();

    /**
     * @return a reference to the signed-in user, or null.
     */
    EntityRef<User> getCurrentUserRef();

    /**
     * @return a new, empty user to fill in and save.
     */
    User newUser();

    /**
     * Blocking; with no cache policy the manager's default fetch behaviour applies.
     */
    User fetchUser(EntityRef<User> ref) throws UaException;

    User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException;

    /**
     * Returns at once; the user or the error is later handed to the callback.
     */
    Request fetchUser(EntityRef<User> ref, FetchCallback<User> callback);

    Request fetchUser(EntityRef<User> ref, CachePolicy cachePolicy, FetchCallback<User> callback);

    EntityList<User> fetchUserList(EntityListRef<User> ref) throws UaException;

    Request fetchUserList(EntityListRef<User> ref, FetchCallback<EntityList<User>> callback);

    /**
     * Returns the saved copy, which becomes the current user when its id matches the held one.
     */
    User updateUser(User user) throws UaException;

    Request updateUser(User user, SaveCallback<User> callback);

    /**
     * Forgets the current user and everything cached for it.
     */
    void onLogout();
}
