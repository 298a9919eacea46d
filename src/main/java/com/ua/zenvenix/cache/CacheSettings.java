/*
 * Pairs a default CachePolicy with a maximum age and decides freshness from that age; both values
 * are fixed when the object is built.
 */
package com.ua.zenvenix.cache;

/**
 * How a manager uses its caches: the default policy and the age after which a cached resource
 * is fetched again.
 */
public class CacheSettings {

    private final CachePolicy cachePolicy;
    private final long maxCacheAge;

    /**
     * @param cachePolicy the policy used when a call names none.
     * @param maxCacheAge milliseconds a cached resource stays fresh; a negative age means cached
     *                    resources are never fresh.
     */
    public CacheSettings(CachePolicy cachePolicy, long maxCacheAge) {
        this.cachePolicy = cachePolicy;
        this.maxCacheAge = maxCacheAge;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public long getMaxCacheAge() {
        return maxCacheAge;
    }

    /**
     * @param cacheAge milliseconds since the resource was cached.
     * @return true when a resource of that age is still fresh.
     */
    public boolean isFresh(long cacheAge) {
        // With a maximum age of 60000, ages 30000 and 60000 are fresh and 60001 is not. A maximum
        // of -1 makes every age stale, and a negative age, such as one produced after a clock
        // moved back, is never fresh.
        return maxCacheAge >= 0 && cacheAge >= 0 && cacheAge <= maxCacheAge;
    }
}
