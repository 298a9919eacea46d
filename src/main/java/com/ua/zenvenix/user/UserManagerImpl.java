/*
 * Implements UserManager on top of the shared fetch, page and update logic of AbstractManager, and
 * adds a kept copy of the signed-in user. The current user lives in a volatile field backed by a
 * JSON string in SharedPreferences. getCurrentUser and init fill the field from that string, while
 * fetches and saves that hit the current user overwrite both through setCurrentUser. The callback
 * forms wrap the blocking forms in a task on the shared executor. onLogout clears the field, the
 * stored string and both caches.
 */
package com.ua.zenvenix.user;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.concurrent.SaveRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Feature;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs the user service through the caches of {@link AbstractManager} and keeps the current user
 * in the shared preferences, so it is known at start before any request.
 */
public class UserManagerImpl extends AbstractManager<User> implements UserManager {

    /**
     * SharedPreferences key under which the current user is stored as UserTO JSON.
     */
    private static final String PREF_CURRENT_USER = "mmdk_current_user";

    protected final UserService userService;
    protected final AuthenticationManager authenticationManager;
    protected final UserProfilePhotoManager userProfilePhotoManager;
    protected final SharedPreferences sharedPreferences;
    protected final AutocompleteDatabase autocompleteDatabase;
    protected final EnumSet<Feature> enabledFeatures;

    private final Gson gson = GsonFactory.newInstance();

    /**
     * Volatile so a user set on an executor thread is seen by callers on other threads; null means
     * not loaded yet or no stored user.
     */
    private volatile User currentUser;

    /**
     * @param entityService the user service; its password reset is used by subclasses.
     */
    public UserManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<User> diskCache,
                           EntityService<User> entityService, ExecutorService executor,
                           AuthenticationManager authenticationManager,
                           UserProfilePhotoManager userProfilePhotoManager,
                           SharedPreferences sharedPreferences,
                           AutocompleteDatabase autocompleteDatabase,
                           EnumSet<Feature> enabledFeatures) {
        super(cacheSettings, memCache, diskCache, entityService, executor);
        // Set only when the given service is a UserService; otherwise it stays null while the base
        // class still uses the generic service.
        this.userService = entityService instanceof UserService ? (UserService) entityService : null;
        this.authenticationManager = authenticationManager;
        this.userProfilePhotoManager = userProfilePhotoManager;
        this.sharedPreferences = sharedPreferences;
        this.autocompleteDatabase = autocompleteDatabase;
        this.enabledFeatures = enabledFeatures;
    }

    /**
     * Loads the current user kept from the last run, when someone is signed in.
     */
    public void init() {
        // Loads only when no user is held yet and the authentication manager reports a signed-in
        // user.
        if (currentUser == null && isAuthenticated()) {
            currentUser = loadCurrentUser();
        }
    }

    @Override
    public boolean isAuthenticated() {
        // Without an authentication manager, nobody counts as signed in.
        return authenticationManager != null && authenticationManager.isAuthenticated();
    }

    @Override
    public boolean hasCurrentUser() {
        return getCurrentUser() != null;
    }

    @Override
    public User getCurrentUser() {
        // Loads lazily on first use; when nothing is stored, the field stays null and the
        // preferences are read again on the next call.
        if (currentUser == null) {
            currentUser = loadCurrentUser();
        }
        return currentUser;
    }

    @Override
    public EntityRef<User> getCurrentUserRef() {
        User user = getCurrentUser();
        return user == null ? null : user.getRef();
    }

    @Override
    public User newUser() {
        return new UserImpl();
    }

    @Override
    public User fetchUser(EntityRef<User> ref) throws UaException {
        // The cast selects the CachePolicy overload; a null policy falls through to the
        // one-argument fetch of the base class.
        return fetchUser(ref, (CachePolicy) null);
    }

    /**
     * A fetch of the current user (by {@link CurrentUserRef} or by its id) also replaces the kept
     * current user.
     */
    @Override
    public User fetchUser(EntityRef<User> ref, CachePolicy cachePolicy) throws UaException {
        Precondition.isNotNull(ref, "ref");
        User user = cachePolicy == null ? super.fetch(ref) : super.fetch(ref, cachePolicy);
        // isCurrentUser compares against the user held before this fetch. A fetch by plain id
        // therefore updates the kept user only once one is known, while a CurrentUserRef always
        // does.
        if (user != null && isCurrentUser(ref)) {
            setCurrentUser(user);
        }
        return user;
    }

    @Override
    public Request fetchUser(EntityRef<User> ref, FetchCallback<User> callback) {
        return fetchUser(ref, null, callback);
    }

    @Override
    public Request fetchUser(final EntityRef<User> ref, final CachePolicy cachePolicy, FetchCallback<User> callback) {
        // Runs the blocking fetch on the executor, so the current-user update also happens on that
        // thread; the Future is attached to the Request before it is returned.
        final FetchRequest<User> request = new FetchRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(fetchUser(ref, cachePolicy), null);
                } catch (UaException e) {
                    // Only UaException is caught here and handed to done as the error.
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public EntityList<User> fetchUserList(EntityListRef<User> ref) throws UaException {
        // Pages are not checked against the current user, so a page that contains it leaves the
        // kept copy unchanged.
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchUserList(EntityListRef<User> ref, FetchCallback<EntityList<User>> callback) {
        return super.fetchPage(ref, callback);
    }

    /**
     * Saves the user; when it is the current user, the saved copy becomes the current user.
     */
    @Override
    public User updateUser(User user) throws UaException {
        Precondition.isNotNull(user, "user");
        User saved = super.update(user);
        // Only a saved user matching the held current user by id replaces it; for example, a saved
        // user with id "42" replaces a held user with id "42".
        if (saved != null && isCurrentUser(saved.getRef())) {
            setCurrentUser(saved);
        }
        return saved;
    }

    @Override
    public Request updateUser(final User user, SaveCallback<User> callback) {
        final SaveRequest<User> request = new SaveRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same pattern as the async fetch: the blocking save runs on the executor and
                    // its result or UaException goes to done.
                    request.done(updateUser(user), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    @Override
    public void onLogout() {
        // After the field and the stored string are both gone, getCurrentUser finds nothing to
        // reload. apply updates the in-memory preferences at once and writes to disk in the
        // background.
        currentUser = null;
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(PREF_CURRENT_USER).apply();
        }
        // Both caches are emptied completely, not only the entries of the current user.
        if (memCache != null) {
            memCache.removeAll();
        }
        if (diskCache != null) {
            diskCache.removeAll();
        }
    }

    private boolean isCurrentUser(EntityRef<User> ref) {
        if (ref == null) {
            return false;
        }
        // A CurrentUserRef always means the signed-in user, whatever id it carries.
        if (ref instanceof CurrentUserRef) {
            return true;
        }
        // Reads the volatile field once, so the null check and the id comparison see the same
        // user.
        User user = currentUser;
        return user != null && user.getId() != null && user.getId().equals(ref.getId());
    }

    private void setCurrentUser(User user) {
        currentUser = user;
        if (sharedPreferences != null) {
            // Stored as UserTO JSON, the same form loadCurrentUser reads back; for a UserImpl this
            // includes its password field and links.
            sharedPreferences.edit().putString(PREF_CURRENT_USER, gson.toJson(UserTO.toTransferObject(user))).apply();
        }
    }

    private User loadCurrentUser() {
        if (sharedPreferences == null) {
            return null;
        }
        String json = sharedPreferences.getString(PREF_CURRENT_USER, null);
        if (json == null) {
            return null;
        }
        try {
            // Any runtime failure while parsing, such as malformed JSON, is logged and treated as
            // if no user were stored.
            return UserTO.fromTransferObject(gson.fromJson(json, UserTO.class));
        } catch (RuntimeException e) {
            UaLog.error("Unable to read the current user.", e);
            return null;
        }
    }
}
