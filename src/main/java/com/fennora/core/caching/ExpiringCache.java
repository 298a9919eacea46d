/*
 * Adds age-based expiry on top of a delegate: put records the write time in milliseconds as
 * metadata under the key plus a fixed suffix, and contains and get remove both the item and that
 * record once its age is past itemExpirationTime.
 */
package com.fennora.core.caching;

public class ExpiringCache<T> extends DelegatingCache<T> {

    private int itemExpirationTime = 24 * 60 * 60 * 1000; // default 24 hours

    public ExpiringCache(Cache<T> delegate) {
        super(delegate);
    }
    
    public int getItemExpirationTime() {
        return itemExpirationTime;
    }

    public ExpiringCache<T> setItemExpirationTime(int millis) {
        itemExpirationTime = millis;
        return this;
    }

    @Override
    public boolean contains(String key) {
        return !purgeStaleItem(key) && super.contains(key);
    }
    
    @Override
    public T get(String key) {
        return purgeStaleItem(key) ? null : super.get(key);
    }

    @Override
    public void put(String key, T item) {
        super.put(key, item);
        putMetadata(CacheKeyBuilder.getExpirationKeyFrom(key), System.currentTimeMillis());
    }
    
    protected boolean purgeStaleItem(String key) {
        final String expirationKey = CacheKeyBuilder.getExpirationKeyFrom(key);
        long currentTime = System.currentTimeMillis();
        // With no recorded time, the default of Long.MAX_VALUE makes the age negative, so such
        // items never expire.
        long cacheEntryTime = getMetadata(expirationKey, Long.MAX_VALUE);
        long timeInCache = currentTime - cacheEntryTime;
        // The test is strictly greater, so with a limit of 1000 ms an item written exactly 1000 ms
        // ago is still kept.
        boolean shouldPurge = timeInCache > getItemExpirationTime();
        
        if (shouldPurge) {
            remove(key);
            remove(expirationKey);
        }
            
        return shouldPurge;
    }

}
