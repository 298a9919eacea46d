/*
 * Persistent store with two key spaces: entities by the reference's id, and pages by the list
 * reference's href. Storing stamps a time that getCacheAge turns into an age. Long.MAX_VALUE
 * stands for nothing stored, so a missing entry reads as the oldest possible.
 */
package com.ua.zenvenix.cache;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

/**
 * A store of entities and pages of entities that outlives the process.
 */
public interface DiskCache<T> {

    /**
     * @return the entity stored for the reference's id, or null.
     */
    T get(Reference ref);

    /**
     * Stores the entity, replacing the one with the same id.
     */
    void put(T entity);

    /**
     * @return the page stored for the reference's href, or null.
     */
    EntityList<T> getPage(EntityListRef<T> ref);

    /**
     * Stores the page (and its entities) under the reference's href.
     */
    void putPage(EntityList<T> page, EntityListRef<T> ref);

    /**
     * Removes the entity (for an entity reference) or page (for a list reference).
     */
    void remove(Reference ref);

    void removeAll();

    /**
     * @return milliseconds since the entity or page was stored, or Long.MAX_VALUE when it is not
     * stored.
     */
    long getCacheAge(Reference ref);
}
