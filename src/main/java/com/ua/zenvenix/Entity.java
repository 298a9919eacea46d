package com.ua.zenvenix;

/**
 * A single resource that is referred to by an {@link EntityRef}.
 */
public interface Entity<R extends EntityRef> extends Resource<R> {
}
