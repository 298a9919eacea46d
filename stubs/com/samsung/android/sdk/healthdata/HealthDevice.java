// Stand-in for the Samsung Health SDK's HealthDevice (not served): a device records come from.
package com.samsung.android.sdk.healthdata;

public class HealthDevice {

    private final String uuid;

    HealthDevice(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The id Samsung Health gave the device; null for a device it never registered.
     */
    public String getUuid() {
        return uuid;
    }
}
