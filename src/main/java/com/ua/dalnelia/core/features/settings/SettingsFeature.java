package com.ua.dalnelia.core.features.settings;

import com.ua.dalnelia.DeviceFeature;

/**
 * This class handles uploading/downloading settings to a device.
 */
public interface SettingsFeature extends DeviceFeature<SettingsCallback> {
    /**
     * Pushes the given settings to the device; the result arrives through SettingsCallback.
     */
    public void writeSettings(final DeviceSettings settings);
}
