/*
 * Callback interface whose one method receives the serial number as text.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoSerialNumberCallback {
    public void onSerialNumberRead(String serial);
}
