/*
 * Callback interface whose one method receives the manufacturer name as text.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoManufacturerNameCallback {
    public void onManufacturerNameRead(String manufacturerName);
}
