/*
 * Builds pools on one class, FinitePool, which keeps free objects as a linked stack through the
 * Poolable next link and counts them against an optional limit. SynchronizedPool wraps any pool
 * behind a single lock. The manager creates objects when the stack is empty and is told of each
 * acquire and release.
 */
package com.velvadex.android.common.pool;

/**
 * Makes pools: a plain one for one thread and a synchronized wrapper for several.
 */
public class Pools {
    private Pools() {
    }

    /**
     * A pool without a size limit: every released object is kept for reuse.
     */
    public static <T extends Poolable<T>> Pool<T> simplePool(PoolableManager<T> manager) {
        return new FinitePool<T>(manager);
    }

    /**
     * A pool that keeps at most limit free objects; more released ones are dropped.
     */
    public static <T extends Poolable<T>> Pool<T> finitePool(PoolableManager<T> manager, int limit) {
        return new FinitePool<T>(manager, limit);
    }

    public static <T extends Poolable<T>> Pool<T> synchronizedPool(Pool<T> pool) {
        return new SynchronizedPool<T>(pool);
    }

    private static class FinitePool<T extends Poolable<T>> implements Pool<T> {
        private final PoolableManager<T> manager;
        private final int limit;
        /**
         * When true, limit is ignored and is left at 0.
         */
        private final boolean infinite;
        /**
         * Top of the free stack, null when it is empty. Release pushes and acquire pops here, so
         * the most recently released object is reused first.
         */
        private T root;
        private int poolCount;

        FinitePool(PoolableManager<T> manager) {
            this.manager = manager;
            this.limit = 0;
            this.infinite = true;
        }

        FinitePool(PoolableManager<T> manager, int limit) {
            if (limit <= 0) {
                throw new IllegalArgumentException("The pool limit must be > 0");
            }
            this.manager = manager;
            this.limit = limit;
            this.infinite = false;
        }

        @Override
        public T acquire() {
            T element;
            if (root != null) {
                element = root;
                root = element.getNextPoolable();
                poolCount--;
            } else {
                // A null from newInstance is returned as is, with no onAcquired call.
                element = manager.newInstance();
            }
            if (element != null) {
                // Unlinks the object from the stack so it holds no reference to the other free
                // objects.
                element.setNextPoolable(null);
                element.setPooled(false);
                manager.onAcquired(element);
            }
            return element;
        }

        @Override
        public void release(T element) {
            // An object already pooled is ignored entirely, onReleased included, so a double
            // release cannot put it on the stack twice.
            if (!element.isPooled()) {
                // A full finite pool drops the object: it stays unpooled and unlinked, yet
                // onReleased still runs. With limit 2 and two free objects, a third release is
                // dropped.
                if (infinite || poolCount < limit) {
                    poolCount++;
                    element.setNextPoolable(root);
                    element.setPooled(true);
                    root = element;
                }
                manager.onReleased(element);
            }
        }
    }

    private static class SynchronizedPool<T extends Poolable<T>> implements Pool<T> {
        private final Pool<T> pool;
        /**
         * A lock object of its own, so code outside this wrapper cannot hold it.
         */
        private final Object lock = new Object();

        SynchronizedPool(Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public T acquire() {
            synchronized (lock) {
                return pool.acquire();
            }
        }

        @Override
        public void release(T element) {
            synchronized (lock) {
                pool.release(element);
            }
        }
    }
}
