package com.ua.ralteto.ui.setting;

import android.support.annotation.NonNull;

import com.ua.dalnelia.ui.setting.SettingsListItem;

/**
 * Implemented by the settings list fragment so the activity can push device changes into the list
 * without holding its views.
 */
public interface JblSettingsFragmentDeviceNotificationListener {

    /**
     * Update the voice cues switch for connection status of device
     * @param deviceConnected true for connected, false otherwise
     */
    void updateFragmentSettingItemForConnectionStatus(@NonNull String identifier, boolean deviceConnected);

    /**
     * The given item is the offline row built by the activity, to be shown while the device is
     * disconnected.
     */
    void updateFragmentForDeviceDisconnected(@NonNull SettingsListItem settingsConnectionOfflineItem);
    /**
     * Called when the device reconnects so the fragment can remove the offline row.
     */
    void updateFragmentForDeviceConnected();

    /**
     * Update the battery level value for the user provided values.  These values are then set to the views.
     * @param currentBatteryLevel the formatted battery level value
     * @param color integer color for the value type
     */
    void updateFragmentHeaderForBatteryLevel(String currentBatteryLevel, int color);

    /**
     * Update fragment header for heart rate
     * @param heartRateValue the current heart rate value
     */
    void updateFragmentHeaderForHeartRateValue(int heartRateValue);

    /**
     * Update the voice cues switch for enabled status of voice cues
     * @param audioCuesOn true for enabled, false otherwise
     */
    void updateFragmentSettingItemForAudioCueStatus(@NonNull String identifier, boolean audioCuesOn);
}
