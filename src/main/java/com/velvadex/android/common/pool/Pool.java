package com.velvadex.android.common.pool;

/**
 * A pool of reusable objects.
 */
public interface Pool<T extends Poolable<T>> {
    /**
     * A free object from the pool, or a new one when the pool is empty.
     */
    T acquire();

    /**
     * Gives the object back; an object that is already in the pool is not added twice.
     */
    void release(T element);
}
