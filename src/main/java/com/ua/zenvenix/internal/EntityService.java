/*
 * Declares the six blocking server calls a manager needs for one resource type; the manager caches
 * what create, fetch, fetchPage and save return and drops cached copies after patch and delete.
 */
package com.ua.zenvenix.internal;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;

/**
 * The REST calls of one kind of resource. Every call blocks; managers run them on their
 * executor.
 */
public interface EntityService<T> {

    T create(T entity) throws UaException;

    T fetch(Reference ref) throws UaException;

    EntityList<T> fetchPage(EntityListRef<T> ref) throws UaException;

    T save(T entity) throws UaException;

    T patch(T entity, Reference ref) throws UaException;

    void delete(Reference ref) throws UaException;
}
