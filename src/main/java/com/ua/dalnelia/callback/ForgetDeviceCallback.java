/*
 * Both outcomes hand back the Device concerned, and no failure reason is given.
 */
package com.ua.dalnelia.callback;

import com.ua.dalnelia.Device;

/**
 * Told whether a remembered device was forgotten.
 */
public interface ForgetDeviceCallback {

    void onDeviceForgotten(Device device);

    void onDeviceNotForgotten(Device device);
}
