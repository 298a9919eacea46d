/*
 * Single-method listener for the result of the standby mode write.
 */
package com.ua.qualevel.core.deviceinfo.callbacks;

/**
 * Told once the standby (test) mode was written; e is set when the write failed.
 */
public interface AtlasDeviceInfoWriteStandbyCallback {

    void onWriteStandby(Exception e);
}
