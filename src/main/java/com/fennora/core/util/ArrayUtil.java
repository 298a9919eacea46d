package com.fennora.core.util;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static <T> boolean notEmpty(T[] array) {
        return array != null && array.length > 0;
    }
}
