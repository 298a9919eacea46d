/*
 * Listener for the clock write; the feature calls it whether or not the write succeeded.
 */
package com.ua.qualevel.core.deviceinfo.callbacks;

/**
 * Told once the pod's clock was written.
 */
public interface AtlasDeviceInfoWriteDateTimeCallback {

    void onWriteDateTime();
}
