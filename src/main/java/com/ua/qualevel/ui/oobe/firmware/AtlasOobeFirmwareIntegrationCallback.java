/*
 * Hooks the host app supplies for the firmware step, an update check and a firmware lookup, each
 * in a synchronous form and a form that answers through a retrieval callback.
 */
package com.ua.qualevel.ui.oobe.firmware;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.ble.feature.fota.Firmware;

public interface AtlasOobeFirmwareIntegrationCallback
{

    boolean onCheckIfDeviceShouldBeUpdated(final Device device, final String version);

    void onCheckIfDeviceShouldBeUpdated(final Device device, final String version, final AtlasOobeFirmwareRetrievalCallback callback);

    Firmware onRetrieveFirmwareData(final Device device, final String currentVersion);

    void onRetrieveFirmwareData(final Device device, final String currentVersion, final AtlasOobeFirmwareRetrievalCallback callback);
}
