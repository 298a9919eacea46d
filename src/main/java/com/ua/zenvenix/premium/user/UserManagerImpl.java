/*
 * Creates users from an email and password and sends password resets, each in a blocking form and
 * a callback form. The callback forms wrap the blocking call in a Runnable, submit it to the
 * inherited executor, attach the returned Future to a request object and pass the outcome to that
 * request's done method. Before creation, getCreateUser writes the email and password onto the
 * supplied user or onto a new UserImpl, and that object is what the inherited create method
 * receives.
 */
package com.ua.zenvenix.premium.user;

import android.content.SharedPreferences;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.ResetPasswordCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.concurrent.ResetPasswordRequest;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Feature;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.AutocompleteDatabase;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class UserManagerImpl extends com.ua.zenvenix.user.UserManagerImpl implements UserManager{

    /**
     * Passes every dependency unchanged to the base manager; this subclass keeps no state of its
     * own.
     */
    public UserManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<User> diskCache, EntityService<User> entityService, ExecutorService executor, AuthenticationManager authenticationManager, UserProfilePhotoManager userProfilePhotoManager, SharedPreferences sharedPreferences, AutocompleteDatabase autocompleteDatabase, EnumSet<Feature> enabledFeatures) {
        super(cacheSettings, memCache, diskCache, entityService, executor, authenticationManager, userProfilePhotoManager, sharedPreferences, autocompleteDatabase, enabledFeatures);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public User createUser(String email, String password, User user) throws UaException {
        // A non-null user is cast, not copied, so the caller's own object ends up holding the
        // email and password.
        user = getCreateUser(email, password, user);
        return create(user);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Request createUser(final String email, final String password, final User user, final CreateCallback<User> callback) {
        final CreateRequest<User> request = new CreateRequest<>(callback);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // On success exception stays null, on failure result stays null, and both reach
                // done in one call.
                UaException exception = null;
                User result = null;
                try {
                    result = createUser(email, password, user);
                } catch (UaException e) {
                    UaLog.error("Failed to create user.", e);
                    exception = e;
                } catch (Throwable e) {
                    UaLog.error("Failed to create user.", e);
                    exception = new UaException(e);
                }
                request.done(result, exception);
            }
        };

        // submit returns the Future for this task, which is stored on the request before the
        // request goes back to the caller.
        Future<?> future = executor.submit(runnable);
        request.setFuture(future);
        return request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetPassword(String email) throws UaException {
        // Surrounding whitespace is removed, so " name " is sent as "name"; a null email throws
        // NullPointerException at trim.
        userService.resetPassword(email.trim());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Request resetPassword(final String email, final ResetPasswordCallback callback) {
        // Every failure in this runnable is passed to the callback. A non-UaException is
        // wrapped so done() always gets a UaException.
        final ResetPasswordRequest request = new ResetPasswordRequest(callback);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through the blocking overload, so the email is trimmed here as well.
                    resetPassword(email);
                    request.done(null, null);
                } catch (UaException e) {
                    request.done(null, e);
                } catch (Throwable e) {
                    UaLog.error("Failed to reset password.", e);
                    request.done(null, new UaException(e));
                }
            }
        };

        Future<?> future = executor.submit(runnable);
        request.setFuture(future);
        return request;
    }

    //=== Builder
    /**
     * Get or create the user.
     *
     * @param email the create users email address.
     * @param password the create users password.
     * @param user the create user builder. If null will create a builder.
     * @return the create user builder.
     */
    private UserImpl getCreateUser(String email, String password, User user){
        // Email and password are required, while user may be null.
        Precondition.isNotNull(email, "email");
        Precondition.isNotNull(password, "password");

        UserImpl mUser;

        // A null user gets a fresh UserImpl; any other User that is not a UserImpl fails the cast
        // with ClassCastException.
        if(user == null) {
            mUser = new UserImpl();
        } else {
            mUser = (UserImpl) user;
        }

        // Overwrites whatever email and password the user object already held.
        mUser.setEmail(email);
        mUser.setPassword(password);

        return mUser;
    }

}
