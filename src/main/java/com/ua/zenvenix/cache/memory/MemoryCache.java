/*
 * Keeps resources in memory in an Android LruCache keyed by each reference's href string, so
 * lookups, stores and removals all go through that href. Inputs whose reference or href is null
 * are ignored: get returns null, put does nothing and remove returns false. The get, put and both
 * remove methods are synchronized on this instance.
 */
package com.ua.zenvenix.cache.memory;

import android.annotation.TargetApi;
import android.util.LruCache;

import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.cache.Cache;

/**
 * android.util.LruCache was added in API level 12, which this annotation marks.
 */
@TargetApi(12)
public class MemoryCache implements Cache {

    /**
     * The size of the memory cache.
     */
    private static final int SIZE = 20;

    /**
     * The backing cache.
     */
    private final LruCache<String, Resource> cache = new LruCache<String, Resource>(SIZE);

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <R extends Reference> Resource<R> get(R ref) {
        if (ref == null || ref.getHref() == null) {
            return null;
        }

        // A hit also marks the entry as most recently used, which keeps it from being the next one
        // evicted.
        final Resource resource = cache.get(ref.getHref());
        return resource;
    }

    @Override
    public synchronized void put(Resource entity) {
        if (entity == null || entity.getRef() == null || entity.getRef().getHref() == null) {
            return;
        }

        // With LruCache's default size of one per entry, this holds at most twenty entries; a put
        // under an href already stored replaces that entry, and a twenty-first distinct href
        // evicts the least recently used one.
        cache.put(entity.getRef().getHref(), entity);
    }

    @Override
    public synchronized boolean remove(Resource entity) {
        if (entity == null || entity.getRef() == null || entity.getRef().getHref() == null) {
            return false;
        }

        // LruCache.remove returns the value it removed, so a non-null result means an entry
        // existed for that href.
        return cache.remove(entity.getRef().getHref()) != null;
    }

    @Override
    public synchronized boolean remove(Reference ref) {
        if (ref == null || ref.getHref() == null) {
            return false;
        }

        return cache.remove(ref.getHref()) != null;
    }

    @Override
    public void removeAll() {
        cache.evictAll();
    }

    @Override
    public long getCacheAge(Reference ref) {
        // Entries are kept in memory only, so no age is tracked
        return 0;
    }
}
