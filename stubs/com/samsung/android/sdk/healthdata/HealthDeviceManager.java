// Stand-in for the Samsung Health SDK's HealthDeviceManager (not served). Devices are registered
// by Samsung Health, which can't be had here, so the phone itself has no id.
package com.samsung.android.sdk.healthdata;

public class HealthDeviceManager {

    public HealthDeviceManager(HealthDataStore store) {
    }

    public HealthDevice getLocalDevice() {
        return new HealthDevice(null);
    }
}
