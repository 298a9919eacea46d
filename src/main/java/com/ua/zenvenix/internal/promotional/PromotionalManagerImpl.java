/*
 * Manages promotional preference records by reading them through the inherited caching and service
 * machinery and by creating new ones. Fetches of one record or of a page go straight to the base
 * class. Creation builds a PromotionalImpl from the user, region, privacy standard and opt-in
 * flag, then hands it to the inherited create. The callback form runs that same synchronous path
 * as a task on the shared executor.
 */
package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class PromotionalManagerImpl extends AbstractManager<Promotional> implements PromotionalManager {

    /**
     * Link key under which the owning user's href is stored on a new record.
     */
    private static final String USER_KEY = "user";
    /**
     * Preference type stamped on every record this manager creates; callers cannot choose it.
     */
    private static final String PREFERENCE_TYPE = "ua-marketing-opt-in";

    public PromotionalManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Promotional> diskCache, EntityService<Promotional> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public EntityList<Promotional> fetchPromotionalList(EntityListRef<Promotional> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchPromotionalList(EntityListRef<Promotional> ref, FetchCallback<EntityList<Promotional>> callback) {
        return fetchPage(ref, callback);
    }

    @Override
    public Promotional fetchPromotional(EntityRef<Promotional> ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchPromotional(EntityRef<Promotional> ref, FetchCallback<Promotional> callback) {
        return fetch(ref, callback);
    }

    @Override
    public Promotional createPromotional(final User user, final Locale region, final Promotional.PrivacyStandard privacyStandard, final boolean optIn) throws UaException {
        // These checks come before any use, since user.getRef() below is dereferenced without a
        // further guard.
        Precondition.isNotNull(user, "User must not be null!");
        Precondition.isNotNull(region, "Locale region must not be null!");
        Precondition.isNotNull(privacyStandard, "Privacy standard must not be null!");

        PromotionalImpl impl = new PromotionalImpl();
        // The user's href is passed as both Link arguments.
        impl.addLink(USER_KEY, new Link(user.getRef().getHref(), user.getRef().getHref()));
        impl.region = region;
        impl.choice = optIn;
        impl.privacyStandard = privacyStandard;
        impl.preferenceType = PREFERENCE_TYPE;

        return create(impl);
    }

    @Override
    public Request createPromotional(final User user, final Locale region, final Promotional.PrivacyStandard privacyStandard, final boolean optIn, CreateCallback<Promotional> callback) {
        final CreateRequest<Promotional> request = new CreateRequest<>(callback);
        // The synchronous create runs inside this task, so the argument checks happen on the
        // executor thread and not in the caller.
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Promotional promotional = createPromotional(user, region, privacyStandard, optIn);
                    // On success the request gets the record and a null error; a UaException below
                    // gives a null record and the exception.
                    request.done(promotional, null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        // The future is attached after submission, so the returned request holds the handle of the
        // task just queued.
        request.setFuture(future);
        return request;
    }

}
