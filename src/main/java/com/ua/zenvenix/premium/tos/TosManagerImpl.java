/*
 * Exposes TOS reads through the shared manager base class. Each getter forwards to fetch or
 * fetchPage, in a blocking form that returns the result or throws UaException and a callback form
 * that returns a Request. The caches, service and executor given to the constructor are passed
 * unchanged to the superclass, which does the work.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;

import java.util.concurrent.ExecutorService;

/***
 * Manages TOS resources. Through this implementation you can fetch a
 * specific TOS or a collection of TOS resources.
 */
public class TosManagerImpl extends AbstractManager<Tos> implements TosManager {

    /***
     * Constructor
     *
     * @param settings
     * @param memCache
     * @param diskCache
     * @param service
     * @param executorService
     */
    public TosManagerImpl(CacheSettings settings,
                          Cache memCache,
                          DiskCache<Tos> diskCache,
                          EntityService<Tos> service,
                          ExecutorService executorService) {
        super(settings, memCache, diskCache, service, executorService);
    }

    @Override
    public Tos getTos(TosRef ref) throws UaException {
        // Synchronous form: returns the fetched Tos or throws UaException.
        return fetch(ref);
    }

    @Override
    public Request getTos(TosRef ref, FetchCallback<Tos> callback) {
        // Callback form: the result goes to callback, and the returned Request is what the caller
        // holds onto.
        return fetch(ref, callback);
    }

    @Override
    public EntityList<Tos> getTosCollection(TosEntityListRef ref) throws UaException {
        // Pages are addressed by TosEntityListRef, whose href may carry the latest filter from its
        // builder.
        return fetchPage(ref);
    }

    @Override
    public Request getTosCollection(TosEntityListRef ref, FetchCallback<EntityList<Tos>> callback) {
        return fetchPage(ref, callback);
    }
}
