/*
 * Gives managers a blocking form and a callback form of fetch, page fetch, create, update, patch
 * and delete, built on a resource service and two optional caches. A callback call wraps the
 * blocking call in a Runnable on the executor and hands the result or the UaException to a request
 * object. That object is returned at once, with the task's Future attached. Fetches go through
 * load, which picks the memory cache, the disk cache or the server from the cache policy. Server
 * replies and created or saved entities are written to both caches, while patch and delete drop
 * the cached copies.
 */
package com.ua.zenvenix.internal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.SaveCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.concurrent.CreateRequest;
import com.ua.zenvenix.concurrent.DeleteRequest;
import com.ua.zenvenix.concurrent.FetchRequest;
import com.ua.zenvenix.concurrent.SaveRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Base of the SDK's managers. Each call exists twice: blocking (to be called off the main
 * thread), and with a callback, run on the executor and answered on the main thread. Fetches go
 * through the memory cache and the disk cache as the cache policy says; what the server returns
 * is put into both. Either cache may be null.
 *
 * @param <T> the resource type.
 */
public abstract class AbstractManager<T extends Resource> {

    /**
     * Null settings make the default policy NETWORK_ONLY and make every cached copy count as stale
     * unless its age is ignored.
     */
    protected final CacheSettings cacheSettings;
    protected final Cache memCache;
    protected final DiskCache<T> diskCache;
    protected final EntityService<T> service;
    protected final ExecutorService executor;

    public AbstractManager(CacheSettings cacheSettings, Cache memCache, DiskCache<T> diskCache,
                           EntityService<T> service, ExecutorService executor) {
        this.cacheSettings = cacheSettings;
        this.memCache = memCache;
        this.diskCache = diskCache;
        this.service = service;
        this.executor = executor;
    }

    // == Fetch ================================================================================

    /**
     * Fetches with the manager's cache policy.
     */
    protected T fetch(Reference ref) throws UaException {
        return fetch(ref, getDefaultCachePolicy());
    }

    @SuppressWarnings("unchecked")
    protected T fetch(Reference ref, CachePolicy cachePolicy) throws UaException {
        // Checked before load, so a null reference fails here rather than inside the caches or the
        // service.
        Precondition.isNotNull(ref, "ref");
        // The cast is unchecked: load returns Object because it serves both single entities and
        // pages, and page=false makes it give the entity that the service or a cache holds.
        return (T) load(ref, cachePolicy, false);
    }

    protected Request fetch(Reference ref, FetchCallback<T> callback) {
        return fetch(ref, getDefaultCachePolicy(), callback);
    }

    protected Request fetch(final Reference ref, final CachePolicy cachePolicy, FetchCallback<T> callback) {
        // Created before submitting so the task can report into it; the caller gets it back and
        // can follow the work through the Future attached below.
        final FetchRequest<T> request = new FetchRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the blocking fetch on the executor thread; a UaException reaches the
                    // callback as the error, with a null result.
                    request.done(fetch(ref, cachePolicy), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    protected EntityList<T> fetchPage(EntityListRef<T> ref) throws UaException {
        return fetchPage(ref, getDefaultCachePolicy());
    }

    @SuppressWarnings("unchecked")
    protected EntityList<T> fetchPage(EntityListRef<T> ref, CachePolicy cachePolicy) throws UaException {
        Precondition.isNotNull(ref, "ref");
        // Same unchecked cast as for entities; page=true makes load return the page from the
        // service or the cache.
        return (EntityList<T>) load(ref, cachePolicy, true);
    }

    protected Request fetchPage(EntityListRef<T> ref, FetchCallback<EntityList<T>> callback) {
        return fetchPage(ref, getDefaultCachePolicy(), callback);
    }

    protected Request fetchPage(final EntityListRef<T> ref, final CachePolicy cachePolicy,
                                FetchCallback<EntityList<T>> callback) {
        final FetchRequest<EntityList<T>> request = new FetchRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(fetchPage(ref, cachePolicy), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    // == Create, update, patch, delete =========================================================

    protected T create(T entity) throws UaException {
        // The service returns the server's copy, or the given entity when the reply had no body,
        // and that object is what gets cached and returned.
        T created = service.create(entity);
        putInCaches(created);
        return created;
    }

    protected Request create(final T entity, CreateCallback<T> callback) {
        final CreateRequest<T> request = new CreateRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(create(entity), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    /**
     * Saves the whole entity (PUT).
     */
    protected T update(T entity) throws UaException {
        // Caches what the service returned, so a later CACHE_ELSE_NETWORK fetch can be served
        // without the server.
        T saved = service.save(entity);
        putInCaches(saved);
        return saved;
    }

    protected Request update(final T entity, SaveCallback<T> callback) {
        final SaveRequest<T> request = new SaveRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(update(entity), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    /**
     * Sends the fields set on the entity to the resource at the reference (PATCH). The cached
     * copies of that resource are dropped, since the reply need not hold all of it.
     */
    protected T patch(T entity, Reference ref) throws UaException {
        T patched = service.patch(entity, ref);
        removeFromCaches(ref);
        return patched;
    }

    protected Request patch(final T entity, final Reference ref, CreateCallback<T> callback) {
        // A CreateRequest is used, so the patched entity reaches a CreateCallback just as a
        // created one does.
        final CreateRequest<T> request = new CreateRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(patch(entity, ref), null);
                } catch (UaException e) {
                    request.done(null, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    /**
     * Deletes the resource on the server and from the caches.
     *
     * @return the reference that was deleted.
     */
    protected <R extends Reference> R delete(R ref) throws UaException {
        Precondition.isNotNull(ref, "ref");
        // The server delete comes first; if it throws, the caches are left untouched and their
        // copies stay usable.
        service.delete(ref);
        removeFromCaches(ref);
        return ref;
    }

    protected <R extends Reference> Request delete(final R ref, DeleteCallback<R> callback) {
        final DeleteRequest<R> request = new DeleteRequest<>(callback);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    request.done(delete(ref), null);
                } catch (UaException e) {
                    // On failure the reference is handed to the callback along with the error,
                    // whereas the other calls pass a null result.
                    request.done(ref, e);
                }
            }
        });
        request.setFuture(future);
        return request;
    }

    // == Caching ==============================================================================

    private CachePolicy getDefaultCachePolicy() {
        // For example, settings whose policy is null give NETWORK_ONLY, just as no settings at all
        // do.
        return cacheSettings == null || cacheSettings.getCachePolicy() == null
                ? CachePolicy.NETWORK_ONLY : cacheSettings.getCachePolicy();
    }

    /**
     * Loads an entity or page as the policy says.
     */
    private Object load(Reference ref, CachePolicy cachePolicy, boolean page) throws UaException {
        // The policy must not be null, since a switch on a null enum throws NullPointerException.
        switch (cachePolicy) {
            case CACHE_ONLY_IGNORE_MAX_AGE: {
                // Age is ignored here, so even a copy older than the settings allow is returned;
                // only a total miss throws NOT_FOUND.
                Object cached = fromCache(ref, page, true);
                if (cached == null) {
                    throw new UaException(UaException.Code.NOT_FOUND, "Not in the cache: " + ref.getHref(), null);
                }
                return cached;
            }
            case CACHE_ELSE_NETWORK: {
                // Only a fresh copy counts; a stale or missing one leads to a network fetch whose
                // reply then replaces the cached copies. With null settings nothing is fresh, so
                // this acts like NETWORK_ONLY.
                Object cached = fromCache(ref, page, false);
                return cached != null ? cached : fromNetwork(ref, page);
            }
            case NETWORK_ELSE_CACHE: {
                try {
                    return fromNetwork(ref, page);
                } catch (UaNetworkFailedException e) {
                    Object cached = fromCache(ref, page, true);
                    if (cached == null) {
                        throw e;
                    }
                    return cached;
                }
            }
            case NETWORK_ONLY:
            default:
                // NETWORK_ONLY, like every fetch from the server, still writes the reply into the
                // caches through fromNetwork.
                return fromNetwork(ref, page);
        }
    }

    /**
     * @param ignoreMaxAge true to take a cached copy of any age.
     * @return the cached entity or page, or null when there is none that may be used.
     */
    @SuppressWarnings("unchecked")
    private Object fromCache(Reference ref, boolean page, boolean ignoreMaxAge) {
        if (memCache != null) {
            // The memory cache is checked first; a hit that is too old is skipped and the disk
            // cache is tried next.
            Resource cached = memCache.get(ref);
            if (cached != null && (ignoreMaxAge || isFresh(memCache.getCacheAge(ref)))) {
                return cached;
            }
        }
        if (diskCache != null) {
            // Age is checked before reading, so a stale disk entry is never loaded.
            if (ignoreMaxAge || isFresh(diskCache.getCacheAge(ref))) {
                // Pages and entities are read by different disk calls; the cast holds because page
                // is true only on the fetchPage path, whose reference is an EntityListRef.
                Object cached = page ? diskCache.getPage((EntityListRef<T>) ref) : diskCache.get(ref);
                if (cached != null) {
                    if (memCache != null) {
                        // A disk hit is copied into memory so the next lookup is served from
                        // there; pages are Resources too, since the memory cache also stores
                        // lists.
                        memCache.put((Resource) cached);
                    }
                    return cached;
                }
            }
        }
        return null;
    }

    private boolean isFresh(long cacheAge) {
        // Without settings nothing counts as fresh; even an age of 0 yields false.
        return cacheSettings != null && cacheSettings.isFresh(cacheAge);
    }

    @SuppressWarnings("unchecked")
    private Object fromNetwork(Reference ref, boolean page) throws UaException {
        if (page) {
            // A null page from the service is returned as is, and nothing is cached.
            EntityList<T> list = service.fetchPage((EntityListRef<T>) ref);
            if (list != null) {
                if (memCache != null) {
                    memCache.put(list);
                }
                if (diskCache != null) {
                    // The page is stored under the reference it was fetched with, which is the key
                    // getPage is later called with.
                    diskCache.putPage(list, (EntityListRef<T>) ref);
                }
            }
            return list;
        }
        T entity = service.fetch(ref);
        putInCaches(entity);
        return entity;
    }

    private void putInCaches(T entity) {
        // A null entity, such as one from a reply without a body, is not cached.
        if (entity == null) {
            return;
        }
        if (memCache != null) {
            memCache.put(entity);
        }
        if (diskCache != null) {
            diskCache.put(entity);
        }
    }

    private void removeFromCaches(Reference ref) {
        // Both caches are cleared by reference, so a later fetch must go to the server, or fail
        // under CACHE_ONLY_IGNORE_MAX_AGE.
        if (memCache != null) {
            memCache.remove(ref);
        }
        if (diskCache != null) {
            diskCache.remove(ref);
        }
    }
}
