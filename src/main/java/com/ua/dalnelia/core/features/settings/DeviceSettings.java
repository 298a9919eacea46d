package com.ua.dalnelia.core.features.settings;

/**
 * Settings written to a device with {@link SettingsFeature#writeSettings(DeviceSettings)}.
 */
public class DeviceSettings {
}
