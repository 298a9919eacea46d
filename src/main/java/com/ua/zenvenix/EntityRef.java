package com.ua.zenvenix;

/**
 * Reference to a single entity of type T.
 */
public interface EntityRef<T> extends Reference {
}
