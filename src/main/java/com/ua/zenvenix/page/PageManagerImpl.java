/*
 * Adapts AbstractManager to PageManager: each method passes straight to the inherited fetch or
 * fetchPage, so caching, threading and network use come from the base class and the settings given
 * here. The names cross over: the base fetchPage reads a list, so fetchPageList maps to it, and
 * fetchPage maps to fetch.
 */
package com.ua.zenvenix.page;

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
import com.ua.zenvenix.internal.Precondition;
import java.util.concurrent.ExecutorService;

/**
 * Runs the Page service through the caches of {@link AbstractManager}.
 */
public class PageManagerImpl extends AbstractManager<Page> implements PageManager {

    /**
     * UaProviderPremiumImpl builds this with network-only settings, the shared memory cache and
     * null for the disk cache.
     */
    public PageManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<Page> diskCache,
            EntityService<Page> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    @Override
    public Page fetchPage(EntityRef<Page> ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchPage(EntityRef<Page> ref, FetchCallback<Page> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<Page> fetchPageList(EntityListRef<Page> ref) throws UaException {
        // The super prefix makes plain that the base class's list fetch runs here, not this
        // class's single-page fetchPage of the same name.
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchPageList(EntityListRef<Page> ref, FetchCallback<EntityList<Page>> callback) {
        return super.fetchPage(ref, callback);
    }
}
