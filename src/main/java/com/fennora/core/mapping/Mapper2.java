package com.fennora.core.mapping;

/**
 * Turns stored text into objects and back, e.g. for a cache that keeps its items as strings.
 */
public interface Mapper2 {
    <T> T map(String source, Class<T> clazz);

    String reverseMap(Object source);
}
