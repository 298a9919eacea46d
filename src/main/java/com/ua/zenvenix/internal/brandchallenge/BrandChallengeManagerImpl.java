/*
 * Brand challenge manager that passes each of its four methods to the matching generic operation
 * of AbstractManager. Caching, disk storage, network calls and background execution come from the
 * settings, caches, service and executor given to the constructor. Each fetch has a blocking form
 * that can throw UaException and a callback form that returns a Request.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class BrandChallengeManagerImpl extends AbstractManager<BrandChallenge> implements BrandChallengeManager {

    public BrandChallengeManagerImpl(CacheSettings settings,
                       Cache cache,
                       DiskCache<BrandChallenge> diskCache,
                       EntityService<BrandChallenge> service,
                       ExecutorService executorService) {
        super(settings, cache, diskCache, service, executorService);
    }

    @Override
    public EntityList<BrandChallenge> fetchChallengeList(EntityListRef<BrandChallenge> ref) throws UaException {
        // Blocking page fetch; delegates to the base class, which may throw UaException.
        return fetchPage(ref);
    }

    @Override
    public Request fetchChallengeList(EntityListRef<BrandChallenge> ref, FetchCallback<EntityList<BrandChallenge>> callback) {
        // Callback form of the page fetch; the result is delivered to the callback, and the
        // returned Request comes straight from the base class.
        return fetchPage(ref, callback);
    }

    @Override
    public BrandChallenge fetchChallenge(EntityRef<BrandChallenge> ref) throws UaException {
        // Blocking single-entity fetch; the base class chooses cache or service.
        return fetch(ref);
    }

    @Override
    public Request fetchChallenge(EntityRef<BrandChallenge> ref, FetchCallback<BrandChallenge> callback) {
        // Callback form of the single fetch; returns the base class's Request.
        return fetch(ref, callback);
    }
}
