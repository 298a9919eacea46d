package com.fennora.core.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !notEmpty(collection);
    }

    /**
     * A null collection has size 0.
     */
    public static int size(Collection<?> collection) {
        return collection != null ? collection.size() : 0;
    }
}
