/*
 * Callback interface that hands the result of an asynchronous setup data read back to its caller.
 */
package com.ua.qualevel.deviceinfo;

/**
 * Receives the pod's setup data, or null when it could not be read.
 */
public interface AtlasDeviceInfoReadSetupDataCallback {

    void onReadSetupData(AtlasSetupData result);
}
