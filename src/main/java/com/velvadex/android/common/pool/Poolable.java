/*
 * Lets a pool link free objects into a stack through the objects themselves, with a flag that
 * guards against double release.
 */
package com.velvadex.android.common.pool;

/**
 * An object that a Pool can keep: the pool chains free objects through getNextPoolable and marks
 * those it holds as pooled.
 */
public interface Poolable<T> {
    void setNextPoolable(T element);

    T getNextPoolable();

    boolean isPooled();

    void setPooled(boolean isPooled);
}
