/*
 * In-memory store that addClientEvent writes and the getters read, all synchronized on the
 * instance. Each write adds a timestamped copy under its type, then its name. getRoot flattens
 * each type into one list, and the named getters return copies of one type's map, so callers can
 * read while new entries arrive. Nothing is ever removed.
 */
package com.velvadex.android.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the analytics sent during this run in memory, for the analytics debug tool. Each entry is
 * a copy of the data sent plus its "timestamp" (epoch milliseconds). Entries are kept by type
 * ("user_properties", "event", "view", ...) and, within a type, by name.
 */
@Singleton
public class AnalyticsCache {
    public static final String TYPE_USER_PROPERTIES = "user_properties";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_VIEW = "view";
    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * type -> name -> entries, in the order they were added.
     */
    private final Map<String, Map<String, List<Object>>> cache = new LinkedHashMap<>();

    @Inject
    public AnalyticsCache() {
    }

    public synchronized void addClientEvent(String type, String name, Map<String, Object> data) {
        // A shallow copy: later changes to the caller's map do not reach the entry, but the values
        // themselves are shared.
        Map<String, Object> entry = new HashMap<>();
        if (data != null) {
            entry.putAll(data);
        }
        // Put after the copy, so it overwrites any timestamp key in data.
        entry.put(KEY_TIMESTAMP, System.currentTimeMillis());

        Map<String, List<Object>> byName = cache.get(type);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            cache.put(type, byName);
        }
        // A null name is kept under the empty string.
        String key = name != null ? name : "";
        List<Object> entries = byName.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            byName.put(key, entries);
        }
        entries.add(entry);
    }

    /**
     * Every entry, by type.
     */
    public synchronized Map<String, List<Object>> getRoot() {
        Map<String, List<Object>> root = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, List<Object>>> type : cache.entrySet()) {
            List<Object> all = new ArrayList<>();
            // Entries are grouped by name in first-seen order, not by time: adding event A, then
            // B, then A again yields A, A, B.
            for (List<Object> entries : type.getValue().values()) {
                all.addAll(entries);
            }
            root.put(type.getKey(), all);
        }
        return root;
    }

    public synchronized Map<String, List<Object>> getUserProperties() {
        return getByName(TYPE_USER_PROPERTIES);
    }

    public synchronized Map<String, List<Object>> getEvents() {
        return getByName(TYPE_EVENT);
    }

    public synchronized Map<String, List<Object>> getScreens() {
        return getByName(TYPE_VIEW);
    }

    private Map<String, List<Object>> getByName(String type) {
        Map<String, List<Object>> copy = new LinkedHashMap<>();
        Map<String, List<Object>> byName = cache.get(type);
        if (byName != null) {
            for (Map.Entry<String, List<Object>> entry : byName.entrySet()) {
                // The lists are copied, so later adds do not change what the caller holds; the
                // entry maps are still shared.
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        return copy;
    }
}
