/*
 * Implements remote connection listing and deletion by delegating to AbstractManager. Both list
 * calls use the single static LIST_REF, so there is no paging argument, and deletes pass the
 * caller's ref straight to delete. Fetching a single connection is not offered, which matches the
 * service, whose fetch URL throws.
 */
package com.ua.zenvenix.remoteconnection;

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
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.v7.UrlBuilderImpl;

import java.util.concurrent.ExecutorService;

public class RemoteConnectionManagerImpl extends AbstractManager<RemoteConnection> implements RemoteConnectionManager {

    /**
     * The current user's connections: the one list there is, and the key it is cached under.
     */
    private static final EntityListRef<RemoteConnection> LIST_REF =
            new LinkListRef<RemoteConnection>(UrlBuilderImpl.REMOTE_CONNECTION_URL);

    public RemoteConnectionManagerImpl(CacheSettings cacheSettings,
                                       Cache memCache,
                                       DiskCache<RemoteConnection> diskCache,
                                       EntityService<RemoteConnection> service,
                                       ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<RemoteConnection> fetchRemoteConnectionList() throws UaException {
        // fetchPage with LIST_REF always asks for the same list; a caller can't choose a page
        // through this method.
        return fetchPage(LIST_REF);
    }

    @Override
    public Request fetchRemoteConnectionList(FetchCallback<EntityList<RemoteConnection>> callback) {
        return fetchPage(LIST_REF, callback);
    }

    @Override
    public EntityRef<RemoteConnection> deleteRemoteConnection(EntityRef<RemoteConnection> ref) throws UaException {
        return delete(ref);
    }

    @Override
    public Request deleteRemoteConnection(EntityRef<RemoteConnection> ref, DeleteCallback<EntityRef<RemoteConnection>> callback) {
        return delete(ref, callback);
    }
}
