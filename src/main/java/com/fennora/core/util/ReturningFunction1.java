/*
 * A one-argument function returning a value, result type declared first.
 */
package com.fennora.core.util;

/**
 * A function of one argument; the result type comes first.
 */
public interface ReturningFunction1<R, T> {
    R execute(T arg);
}
