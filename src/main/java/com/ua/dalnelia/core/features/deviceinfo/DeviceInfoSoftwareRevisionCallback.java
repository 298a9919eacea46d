/*
 * Callback interface whose one method receives a software revision string.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoSoftwareRevisionCallback {
    public void onSoftwareRevisionRead(String revision);
}
