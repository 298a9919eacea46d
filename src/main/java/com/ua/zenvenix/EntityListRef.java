package com.ua.zenvenix;

/**
 * Reference to a page of entities of type T; the href carries the paging and filter parameters.
 */
public interface EntityListRef<T> extends Reference {
}
