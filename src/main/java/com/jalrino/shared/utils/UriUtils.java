/*
 * Builds URL strings by parsing base plus path and adding query pairs through Uri.Builder, which
 * encodes names and values.
 */
package com.jalrino.shared.utils;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * base + path with the name/value pairs as an encoded query, e.g.
     * createUrl("https://h", "/p", "a", "1") gives "https://h/p?a=1". Pairs with a null value are
     * left out.
     */
    public static String createUrl(String base, String path, String... namesAndValues) {
        final Uri.Builder builder = Uri.parse(base + path).buildUpon();
        // Names sit at even indexes and values at odd ones. A trailing name without a value is
        // dropped, e.g. ("a", "1", "b") gives only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                builder.appendQueryParameter(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return builder.build().toString();
    }
}
