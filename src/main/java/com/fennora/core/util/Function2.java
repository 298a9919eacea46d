/*
 * A two-argument callback with no result; FunctionUtils calls it null-safely.
 */
package com.fennora.core.util;

/**
 * A callback taking two arguments and returning nothing.
 */
public interface Function2<T1, T2> {
    void execute(T1 arg1, T2 arg2);
}
