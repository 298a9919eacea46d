/*
 * Memory store keyed by reference: put files a resource under its own reference, get looks it up
 * by the reference passed in, and the two remove forms drop one entry either by resource or by
 * reference. getCacheAge reports how old an entry is.
 */
package com.ua.zenvenix.cache;

import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;

/**
 * A store of resources keyed by their reference, kept in memory.
 */
public interface Cache {

    /**
     * @return the resource cached for the reference, or null.
     */
    <R extends Reference> Resource<R> get(R ref);

    void put(Resource entity);

    /**
     * @return true when an entry was removed.
     */
    boolean remove(Resource entity);

    /**
     * @return true when an entry was removed.
     */
    boolean remove(Reference ref);

    void removeAll();

    /**
     * @return how long ago, in milliseconds, the resource was cached; 0 where no age is kept.
     */
    long getCacheAge(Reference ref);
}
