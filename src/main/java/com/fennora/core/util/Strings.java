/*
 * Static helpers that judge any object by its toString form and accept null wherever a value is
 * expected.
 */
package com.fennora.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Works on toString, so any object whose string form is empty counts as empty, not only
     * strings.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * Null becomes "", anything else its toString().
     */
    public static String toString(Object value) {
        return toString(value, "");
    }

    public static String toString(Object value, String defaultValue) {
        return value != null ? value.toString() : defaultValue;
    }

    /**
     * Two nulls are equal; otherwise the string forms are compared.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Comparing string forms makes equals(1, "1") true and equals(1L, 1.0) false ("1" against
        // "1.0").
        return a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equalsIgnoreCase(b.toString());
    }

    /**
     * Splits on the literal separator (not a regex). Empty pieces are kept; null text gives an
     * empty list.
     */
    public static List<String> split(String text, String separator) {
        final List<String> parts = new ArrayList<String>();
        if (text == null) {
            return parts;
        }
        // A null or empty separator returns the whole text as the single piece.
        if (isEmpty(separator)) {
            parts.add(text);
            return parts;
        }
        // Scans with indexOf from start. On ",", "a,,b" gives [a, "", b], "a," gives [a, ""], and
        // "" gives [""].
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        return parts;
    }
}
