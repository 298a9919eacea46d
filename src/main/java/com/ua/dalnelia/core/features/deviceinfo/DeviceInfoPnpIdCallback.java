/*
 * Callback interface whose one method receives a PnpId holding the raw identifier.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoPnpIdCallback {
    public void onPnpIdRead(PnpId pnpId);
}
