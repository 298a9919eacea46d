/*
 * Implements the user stats manager by passing both fetch forms to AbstractManager's fetch, which
 * works with the caches, service and executor given to the constructor.
 */
package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;
import java.util.concurrent.ExecutorService;

/**
 * Runs the UserStats service through the caches of {@link AbstractManager}.
 */
public class UserStatsManagerImpl extends AbstractManager<UserStats> implements UserStatsManager {

    public UserStatsManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<UserStats> diskCache,
            EntityService<UserStats> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public UserStats fetchUserStats(EntityRef<UserStats> ref) throws UaException {
        // This is the blocking form; any UaException comes from AbstractManager.fetch.
        return super.fetch(ref);
    }

    @Override
    public Request fetchUserStats(EntityRef<UserStats> ref, FetchCallback<UserStats> callback) {
        // This is the callback form, returning whatever Request AbstractManager.fetch gives back.
        return super.fetch(ref, callback);
    }
}
