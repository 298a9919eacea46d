/*
 * Parses delimited key-value text into a HashMap. Strings.split is used, so both separators are
 * literal text, not regular expressions.
 */
package com.fennora.core.util;

import java.util.HashMap;
import java.util.Map;

public final class MapUtil {

    private MapUtil() {
    }

    /**
     * Splits text such as "a=1&b=2" into a map, with entries separated by entrySeparator and keys
     * from values by keyValueSeparator. A pair without a separator maps its key to "". Null or
     * empty text gives an empty map.
     */
    public static Map<String, String> createMap(String text, String keyValueSeparator, String entrySeparator) {
        final Map<String, String> map = new HashMap<String, String>();
        if (Strings.notEmpty(text)) {
            // Empty pieces, such as the middle of "a=1&&b=2", are skipped, and a repeated key
            // keeps its last value.
            for (String entry : Strings.split(text, entrySeparator)) {
                if (Strings.isEmpty(entry)) {
                    continue;
                }
                // Only the first key-value separator splits the entry: with "=", "x=y=z" maps x to
                // "y=z".
                final int index = entry.indexOf(keyValueSeparator);
                if (index >= 0) {
                    map.put(entry.substring(0, index), entry.substring(index + keyValueSeparator.length()));
                } else {
                    map.put(entry, "");
                }
            }
        }
        return map;
    }
}
