package com.ua.zenvenix.cache;

/**
 * Where a manager looks for a resource.
 */
public enum CachePolicy {
    /**
     * Always from the server; the caches are only filled.
     */
    NETWORK_ONLY,
    /**
     * From the cache when it holds the resource and it is not older than the maximum age, else
     * from the server.
     */
    CACHE_ELSE_NETWORK,
    /**
     * From the server, and from the cache (of any age) when the server cannot be reached.
     */
    NETWORK_ELSE_CACHE,
    /**
     * From the cache only, of any age; never from the server.
     */
    CACHE_ONLY_IGNORE_MAX_AGE
}
