/*
 * Receives the asynchronous answers to the integration callback's update check and firmware
 * lookup.
 */
package com.ua.qualevel.ui.oobe.firmware;

import android.support.annotation.NonNull;

import com.ua.dalnelia.ble.feature.fota.Firmware;

public interface AtlasOobeFirmwareRetrievalCallback
{
    void onShouldDeviceBeUpdated(boolean should);

    void onFirmwareRetrieved(@NonNull Firmware firmware);

}
