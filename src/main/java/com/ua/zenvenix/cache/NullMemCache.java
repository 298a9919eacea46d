/*
 * Implements Cache as a cache that keeps nothing: every lookup misses, stores are dropped, both
 * removals report false, clearing does nothing and every cache age is zero.
 */
package com.ua.zenvenix.cache;

import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;

public class NullMemCache implements Cache {
    @Override
    public <R extends Reference> Resource<R> get(R ref) {
        // Returning null makes callers treat every lookup as a miss.
        return null;
    }

    @Override
    public void put(Resource entity) {
    }

    @Override
    public boolean remove(Resource entity) {
        return false;
    }

    @Override
    public boolean remove(Reference ref) {
        return false;
    }

    @Override
    public void removeAll() {

    }

    @Override
    public long getCacheAge(Reference ref) {
        return 0;
    }
}
