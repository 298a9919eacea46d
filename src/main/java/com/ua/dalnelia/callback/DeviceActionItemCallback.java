/*
 * Delivers the whole list in one call rather than one item per call.
 */
package com.ua.dalnelia.callback;

import com.ua.dalnelia.DeviceActionItem;
import java.util.List;

/**
 * Receives the action items of a device.
 */
public interface DeviceActionItemCallback {

    void onActionItemsRetrievedForDevice(List<DeviceActionItem> deviceActionItems);
}
