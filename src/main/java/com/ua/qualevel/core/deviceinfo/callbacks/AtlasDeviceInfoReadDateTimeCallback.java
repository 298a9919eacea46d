/*
 * Single-method listener for the result of reading the pod clock.
 */
package com.ua.qualevel.core.deviceinfo.callbacks;

/**
 * Receives the pod's clock in seconds since the epoch (-1 when it could not be read).
 */
public interface AtlasDeviceInfoReadDateTimeCallback {

    void onReadDateTime(int epochSeconds);
}
