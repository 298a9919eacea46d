/*
 * Wraps a map that keeps insertion order. Putting a key again replaces its value but keeps its
 * first position, a null value leaves any earlier value for that key in place, and getParameters
 * returns the live map itself.
 */
package com.velvadex.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a legacy API call, kept in the order they were put; values are sent as their
 * string form and a null value is left out.
 */
public class MMFAPIParameters {
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public void put(String key, Object value) {
        if (value != null) {
            parameters.put(key, String.valueOf(value));
        }
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
