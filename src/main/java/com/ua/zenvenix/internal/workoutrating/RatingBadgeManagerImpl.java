/*
 * Serves pages of badges through the page fetch inherited from AbstractManager, using the caches,
 * service and executor given at construction. There is no single-badge fetch, because
 * RatingBadgeService throws for a single-entity URL; only the page fetch is routed.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

public class RatingBadgeManagerImpl extends AbstractManager<RatingBadge> implements RatingBadgeManager {

    public RatingBadgeManagerImpl(CacheSettings cacheSettings,
                                  Cache memCache,
                                  DiskCache<RatingBadge> diskCache,
                                  EntityService<RatingBadge> service,
                                  ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<RatingBadge> fetchBadges(EntityListRef<RatingBadge> ref) throws UaException {
        // The ref's href selects the page, and RatingBadgeService builds the request URL from that
        // ref.
        return fetchPage(ref);
    }

    @Override
    public Request fetchBadges(EntityListRef<RatingBadge> ref, FetchCallback<EntityList<RatingBadge>> callback) {
        return fetchPage(ref, callback);
    }
}
