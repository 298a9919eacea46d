/*
 * A two-argument function returning a value, result type declared first.
 */
package com.fennora.core.util;

/**
 * A function of two arguments; the result type comes first.
 */
public interface ReturningFunction2<R, T1, T2> {
    R execute(T1 arg1, T2 arg2);
}
