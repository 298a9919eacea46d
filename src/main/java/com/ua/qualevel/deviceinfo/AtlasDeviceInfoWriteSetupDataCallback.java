/*
 * Callback interface that signals a finished setup data write and carries no result.
 */
package com.ua.qualevel.deviceinfo;

/**
 * Told once the setup data was written.
 */
public interface AtlasDeviceInfoWriteSetupDataCallback {

    void onWriteSetupData();
}
