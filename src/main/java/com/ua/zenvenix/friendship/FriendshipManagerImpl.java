/*
 * Implements friendship operations on top of AbstractManager: list fetches, creation, patching and
 * deletion go through the inherited methods and the friendship service, while suggested friends
 * use a second service directly. A new request links the current user from UserManager as sender
 * and the target as receiver; approval sends a patch holding only the ACTIVE status. The callback
 * forms run the blocking forms on the shared executor and report through a request object.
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
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.concurrent.SaveRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.suggestedfriends.SuggestedFriends;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the friendship service; a new request goes from the current user to the other user.
 */
public class FriendshipManagerImpl extends AbstractManager<Friendship> implements FriendshipManager {

    private final UserManager userManager;
    private final EntityService<SuggestedFriends> suggestedFriendsService;

    public FriendshipManagerImpl(CacheSettings cacheSettings, Cache memCache, EntityService<Friendship> service,
                                 EntityService<SuggestedFriends> suggestedFriendsService,
                                 UserManager userManager, ExecutorService executor) {
        super(cacheSettings, memCache, null, service, executor);
        this.suggestedFriendsService = suggestedFriendsService;
        this.userManager = userManager;
    }

    @Override
    public EntityList<Friendship> fetchFriendList(EntityListRef<Friendship> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchFriendList(EntityListRef<Friendship> ref, FetchCallback<EntityList<Friendship>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public Friendship createNewFriendRequest(EntityRef<User> toUser, String message) throws UaException {
        // A null target is refused before any object is built.
        Precondition.isNotNull(toUser, "toUser");
        FriendshipImpl friendship = new FriendshipImpl();
        EntityRef<User> fromUser = userManager.getCurrentUserRef();
        // When there is no current user reference, the request goes out with no from_user link.
        if (fromUser != null) {
            // Link takes the href first and then the id.
            friendship.setLink("from_user", new Link(fromUser.getHref(), fromUser.getId()));
        }
        friendship.setLink("to_user", new Link(toUser.getHref(), toUser.getId()));
        friendship.setMessage(message);
        // A new request always starts as PENDING; approveFriendship later moves it to ACTIVE.
        friendship.setStatus(FriendshipStatus.PENDING);
        return super.create(friendship);
    }

    @Override
    public Request createNewFriendRequest(final EntityRef<User> toUser, final String message, CreateCallback<Friendship> callback) {
        // The request object is made before submission so the task can report to it, and it is
        // returned at once while the work runs on the executor.
        final com.ua.zenvenix.concurrent.CreateRequest<Friendship> request = new com.ua.zenvenix.concurrent.CreateRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success reports the result with a null error and failure reports a null
                    // result with the UaException, so exactly one of the two is set.
                    request.done(createNewFriendRequest(toUser, message), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // The future is attached after submit, which links the returned request to the running
        // task.
        request.setFuture(future);
        return request;
    }

    @Override
    public Friendship approveFriendship(EntityRef<Friendship> ref) throws UaException {
        Precondition.isNotNull(ref, "ref");
        FriendshipImpl friendship = new FriendshipImpl();
        // Only the status is set on this body object; it has no message, date or links.
        friendship.setStatus(FriendshipStatus.ACTIVE);
        return super.patch(friendship, ref);
    }

    @Override
    public Request approveFriendship(final EntityRef<Friendship> ref, SaveCallback<Friendship> callback) {
        final SaveRequest<Friendship> request = new SaveRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(approveFriendship(ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public Request deleteFriendship(Reference ref, DeleteCallback<Reference> callback) {
        // Deletion has only this asynchronous form and relies entirely on the inherited delete.
        return super.delete(ref, callback);
    }

    @Override
    public EntityList<SuggestedFriends> fetchSuggestedFriendList(EntityListRef<SuggestedFriends> ref) throws UaException {
        // Suggestions bypass the inherited manager methods and page through
        // suggestedFriendsService directly.
        Precondition.isNotNull(ref, "ref");
        return suggestedFriendsService.fetchPage(ref);
    }

    @Override
    public Request fetchSuggestedFriendList(final EntityListRef<SuggestedFriends> ref, FetchCallback<EntityList<SuggestedFriends>> callback) {
        // Same pattern as the other callback methods, using FetchRequest for the suggestion page.
        final FetchRequest<EntityList<SuggestedFriends>> request = new FetchRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(fetchSuggestedFriendList(ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }
}
