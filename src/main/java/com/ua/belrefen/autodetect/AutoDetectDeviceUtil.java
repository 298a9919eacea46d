/*
 * Resets the test mode of an auto-detected pod through the device info feature of its connection.
 */
package com.ua.belrefen.autodetect;

import com.ua.belrefen.AtlasV2Constants;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.dalnelia.DeviceConnection;
import com.ua.qualevel.core.BleException;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteStandbyCallback;

/**
 * Helpers for pods found by auto-detect.
 */
public class AutoDetectDeviceUtil {

    /**
     * Puts the pod back into its never connected test mode, so auto-detect can find it again.
     */
    public static void resetTestMode(DeviceConnection connection, AtlasDeviceInfoWriteStandbyCallback callback) {
        AtlasV2DeviceInfoFeature feature = connection != null ? connection.getFeature(AtlasV2DeviceInfoFeature.class) : null;
        // With no connection or no feature, the callback still gets an answer in the form of a
        // BleException. A caller that disconnects on the answer, such as AtlasAutoDetectManager,
        // therefore always proceeds.
        if (feature == null) {
            if (callback != null) {
                callback.onWriteStandby(new BleException("Device info feature not available"));
            }
            return;
        }
        feature.writeTestMode(AtlasV2Constants.TEST_MODE_NEVER_CONNECTED, callback);
    }
}
