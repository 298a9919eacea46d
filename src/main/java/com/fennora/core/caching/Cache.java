package com.fennora.core.caching;

import com.fennora.core.mapping.Mapper2;

import java.util.Map;

/**
 * A keyed store of items plus long metadata values (such as the time an item was put) kept under
 * their own keys.
 */
public interface Cache<T> {

    Cache<T> withMapper(Mapper2 mapper);

    T get(String key);

    void put(String key, T item);

    void remove(String key);

    boolean contains(String key);

    long getMetadata(String key, long defaultValue);

    void putMetadata(String key, long value);

    void clear();

    Map<String, T> allItems();

    void flush();
}
