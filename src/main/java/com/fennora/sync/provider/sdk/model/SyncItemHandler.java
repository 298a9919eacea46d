/*
 * SyncOpBase calls publishUnsyncedItems on every handler before any import, then consumeSyncItems
 * with runs of consecutive items of this resource, in the order the service sent them.
 */
package com.fennora.sync.provider.sdk.model;

import com.fennora.core.util.Function2;
import com.fennora.sync.engine.UacfScheduleException;

import java.util.List;

/**
 * Stores the items of one sync resource on the device and sends the device's own changes out.
 */
public interface SyncItemHandler<T> {

    /**
     * The resource name the sync service files this handler's items under.
     */
    String getSyncResourceName();

    /**
     * The class each item's JSON is read into.
     */
    Class<?> getSyncItemClass();

    /**
     * May be called several times per page, once per run; the list is never empty.
     */
    void consumeSyncItems(List<SyncItem<T>> items);

    /**
     * Sends changes not yet on the server, reporting (done, total) through the callback.
     */
    void publishUnsyncedItems(Function2<Integer, Integer> progress) throws UacfScheduleException;
}
