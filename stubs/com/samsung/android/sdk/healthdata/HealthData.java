// Stand-in for the Samsung Health SDK's HealthData (not served): one record to write, as named
// values, and the device it comes from.
package com.samsung.android.sdk.healthdata;

import java.util.LinkedHashMap;
import java.util.Map;

public class HealthData {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private String sourceDevice;

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void setSourceDevice(String deviceUuid) {
        sourceDevice = deviceUuid;
    }

    @Override
    public String toString() {
        return "HealthData{source=" + sourceDevice + ", " + values + "}";
    }
}
