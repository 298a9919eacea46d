/*
 * Checks ExpiringCache over a map-backed store with a one-second lifetime. It backdates the
 * creation time the cache keeps as store metadata, to show that a stale item is dropped together
 * with its timestamp. It also shows that an item with no timestamp is kept.
 */
package com.fennora.core.caching;

import com.fennora.core.mapping.Mapper2;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExpiringCacheTest {

    private MapCache store;
    private ExpiringCache<String> cache;

    @Before
    public void setUp() {
        store = new MapCache();
        // 1000 ms lifetime, so any item whose timestamp is more than a second old counts as stale.
        cache = new ExpiringCache<String>(store).setItemExpirationTime(1000);
    }

    @Test
    public void freshItemIsServedAndStaleItemIsPurgedWithItsTimestamp() {
        cache.put("user", "alice");
        assertEquals("alice", cache.get("user"));
        // The creation time is kept as metadata under the key plus "_created_at".
        assertTrue(store.metadata.containsKey("user_created_at"));

        // Backdates the item 5000 ms, well past the 1000 ms lifetime, so the next read sees it as
        // stale.
        store.metadata.put("user_created_at", System.currentTimeMillis() - 5000);
        assertFalse(cache.contains("user"));
        assertNull(cache.get("user"));
        assertFalse(store.items.containsKey("user"));
        // The double's remove drops only the metadata under the exact key it is given, so this
        // entry is gone only if the cache also removes the timestamp under its own key.
        assertFalse(store.metadata.containsKey("user_created_at"));
    }

    @Test
    public void itemWithoutTimestampNeverExpires() {
        // Written straight into the store, bypassing put, so getMetadata falls back to its
        // default.
        store.items.put("legacy", "value");
        assertTrue(cache.contains("legacy"));
        assertEquals("value", cache.get("legacy"));
    }

    /** Test double: items and metadata in two maps. */
    private static final class MapCache implements Cache<String> {
        final Map<String, String> items = new HashMap<String, String>();
        final Map<String, Long> metadata = new HashMap<String, Long>();

        @Override public Cache<String> withMapper(Mapper2 mapper) { return this; }
        @Override public String get(String key) { return items.get(key); }
        @Override public void put(String key, String item) { items.put(key, item); }
        @Override public void remove(String key) { items.remove(key); metadata.remove(key); }
        @Override public boolean contains(String key) { return items.containsKey(key); }
        @Override public long getMetadata(String key, long defaultValue) {
            final Long value = metadata.get(key);
            return value != null ? value : defaultValue;
        }
        @Override public void putMetadata(String key, long value) { metadata.put(key, value); }
        @Override public void clear() { items.clear(); metadata.clear(); }
        /**
         * Returns the live map, not a copy.
         */
        @Override public Map<String, String> allItems() { return items; }
        @Override public void flush() { }
    }
}
