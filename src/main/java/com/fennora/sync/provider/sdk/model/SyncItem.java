/*
 * Immutable value that SyncOpBase.dispatch builds for each accepted page item; item is null when
 * the JSON carried no item or JSON null.
 */
package com.fennora.sync.provider.sdk.model;

/**
 * One item the sync service sends for a resource: its id, whether it was deleted, and the item
 * itself mapped to the handler's item class.
 */
public class SyncItem<T> {
    private final String id;
    private final String resource;
    private final boolean deleted;
    /**
     * dispatch creates this from an Object read into getSyncItemClass, so that class decides the
     * real type behind T.
     */
    private final T item;

    public SyncItem(String id, String resource, boolean deleted, T item) {
        this.id = id;
        this.resource = resource;
        this.deleted = deleted;
        this.item = item;
    }

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public T getItem() {
        return item;
    }
}
