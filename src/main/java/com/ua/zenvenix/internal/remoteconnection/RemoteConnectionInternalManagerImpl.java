/*
 * Public entry point for fetching, listing, creating and deleting remote connection records. Each
 * method hands straight off to the matching generic AbstractManager operation, which holds the
 * caches, the EntityService that makes the network calls, and an executor. Every operation comes
 * in two forms: a blocking one that returns the result or throws UaException, and one that takes a
 * callback and returns a Request.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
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

public class RemoteConnectionInternalManagerImpl extends AbstractManager<RemoteConnectionInternal> implements RemoteConnectionInternalManager {

    /**
     * The constructor only forwards its arguments. The base class keeps the cache settings, the
     * memory and disk caches, the service and the executor.
     */
    public RemoteConnectionInternalManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<RemoteConnectionInternal> diskCache, EntityService<RemoteConnectionInternal> resourceService, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, resourceService, executor);
    }

    @Override
    public EntityList<RemoteConnectionInternal> fetchRemoteConnectionInternalList(EntityListRef<RemoteConnectionInternal> ref) throws UaException {
        // Returns one page of connections for the list reference, with fetchPage in the base class
        // doing the work.
        return fetchPage(ref);
    }

    @Override
    public Request fetchRemoteConnectionInternalList(EntityListRef<RemoteConnectionInternal> entityListRef, FetchCallback<EntityList<RemoteConnectionInternal>> callback) {

        return fetchPage(entityListRef, callback);
    }

    @Override
    public RemoteConnectionInternal fetchRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> ref) throws UaException {
        // Fetches a single record by reference through the base fetch operation.
        return fetch(ref);
    }

    @Override
    public Request fetchRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> entityRef, FetchCallback<RemoteConnectionInternal> callback) {

        return fetch(entityRef, callback);
    }

    @Override
    public RemoteConnectionInternal createRemoteConnectionInternal(RemoteConnectionInternal entity) throws UaException {
        // Creation goes through the base create operation, and the created entity is returned.
        return create(entity);
    }

    @Override
    public Request createRemoteConnectionInternal(RemoteConnectionInternal entity, CreateCallback<RemoteConnectionInternal> callback) {

        return create(entity, callback);
    }

    @Override
    public void deleteRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> ref) throws UaException {
        // Delete has no result, so the blocking form returns nothing and reports failure only by
        // throwing UaException.
        delete(ref);
    }

    @Override
    public Request deleteRemoteConnectionInternal(EntityRef<RemoteConnectionInternal> entityRef, DeleteCallback<EntityRef<RemoteConnectionInternal>> callback) {

        // Per its type parameter, the callback is handed the entity reference rather than an
        // entity.
        return delete(entityRef, callback);
    }
}
