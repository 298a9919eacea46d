/*
 * A one-argument callback with no result; FunctionUtils calls it null-safely.
 */
package com.fennora.core.util;

/**
 * A callback taking one argument and returning nothing.
 */
public interface Function1<T> {
    void execute(T arg);
}
