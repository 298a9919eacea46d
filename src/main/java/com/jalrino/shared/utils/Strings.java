/*
 * Null-aware string check: a null reference and a zero-length value both count as empty.
 */
package com.jalrino.shared.utils;

public final class Strings {
    private Strings() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
