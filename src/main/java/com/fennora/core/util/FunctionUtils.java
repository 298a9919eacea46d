/*
 * Static helpers that invoke a one- or two-argument callback, doing nothing when the callback is
 * null.
 */
package com.fennora.core.util;

/**
 * Calls a callback only when there is one.
 */
public final class FunctionUtils {

    private FunctionUtils() {
    }

    /**
     * Only the callback is tested for null; the argument is passed through as given.
     */
    public static <T> void invokeIfValid(Function1<T> function, T arg) {
        if (function != null) {
            function.execute(arg);
        }
    }

    public static <T1, T2> void invokeIfValid(Function2<T1, T2> function, T1 arg1, T2 arg2) {
        if (function != null) {
            function.execute(arg1, arg2);
        }
    }
}
