package com.ua.dalnelia.core.features.settings;

/**
 * Callback type of {@link SettingsFeature}.
 */
public interface SettingsCallback {
}
