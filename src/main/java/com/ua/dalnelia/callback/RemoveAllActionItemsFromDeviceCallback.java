/*
 * Has the same count-only shape as the callback for removing a single item.
 */
package com.ua.dalnelia.callback;

/**
 * Told how many action items were deleted for a device.
 */
public interface RemoveAllActionItemsFromDeviceCallback {

    void onAllActionItemsDeletedForDevice(int numOfActionItemsDeleted);
}
