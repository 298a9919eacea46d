/*
 * Callback interface whose one method receives a hardware revision string.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoHardwareRevisionCallback {
    public void onHardwareRevisionRead(String revision);
}
