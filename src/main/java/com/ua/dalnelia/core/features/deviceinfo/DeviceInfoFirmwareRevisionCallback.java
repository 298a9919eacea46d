/*
 * Callback interface whose one method receives a firmware revision string.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoFirmwareRevisionCallback {
    public void onFirmwareRevisionRead(String revision);
}
