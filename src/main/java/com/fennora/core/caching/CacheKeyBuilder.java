package com.fennora.core.caching;

public class CacheKeyBuilder {

    // The below key is hardcoded, and can only be used in a suffixed way.
    public static final String EXPIRATION_KEY_SEGMENT = "_created_at";

    /**
     * Appends the fixed suffix, so "user" yields "user_created_at".
     */
    public static String getExpirationKeyFrom(final String baseKey) {
        return baseKey + EXPIRATION_KEY_SEGMENT;
    }
}
