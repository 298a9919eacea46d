/*
 * Callback interface whose one method receives an IeeeRegCertDataList result object.
 */
package com.ua.dalnelia.core.features.deviceinfo;

public interface DeviceInfoIeeeRegCertDataCallback {
    public void onIeeeRegCertDataListRead(IeeeRegCertDataList regCertDataList);
}
