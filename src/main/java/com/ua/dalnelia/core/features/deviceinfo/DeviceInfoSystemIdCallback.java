/*
 * Callback interface whose one method receives a SystemId value object.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoSystemIdCallback {
    public void onSystemIdRead(SystemId systemId);
}
