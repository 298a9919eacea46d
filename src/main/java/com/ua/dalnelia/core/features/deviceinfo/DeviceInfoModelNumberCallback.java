/*
 * Callback interface whose one method receives the model number as text.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoModelNumberCallback {
    public void onModelNumberRead(String modelNumber);
}
