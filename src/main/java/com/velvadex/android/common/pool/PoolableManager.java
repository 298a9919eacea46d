/*
 * Callbacks a pool uses to create objects and to reset or track them on each acquire and release.
 */
package com.velvadex.android.common.pool;

/**
 * Makes new objects for a Pool and hears when one is taken from or given back to it.
 */
public interface PoolableManager<T extends Poolable<T>> {
    T newInstance();

    void onAcquired(T element);

    void onReleased(T element);
}
