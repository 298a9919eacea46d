/*
 * Success and failure each hand back the Device, and no failure reason is given.
 */
package com.ua.dalnelia.callback;

import com.ua.dalnelia.Device;

/**
 * Told whether a device was remembered.
 */
public interface RememberDeviceCallback {

    void onSuccess(Device device);

    void onFail(Device device);
}
