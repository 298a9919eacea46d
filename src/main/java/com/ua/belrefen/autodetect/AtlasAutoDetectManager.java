/*
 * Starts timed scans on the DeviceManager and resets pods that were found. The onboarding scan
 * uses a filter supplied by the caller. The pre-record scan ORs all filters of an
 * AtlasFilterDiscoveryCallback, so one scan feeds each of its callbacks. resetAndDisconnectDevice
 * writes the never-connected test mode over an existing connection and disconnects once the write
 * has answered.
 */
package com.ua.belrefen.autodetect;

import com.ua.belrefen.common.AtlasV2DeviceFilter;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DeviceOrFilter;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.qualevel.core.deviceinfo.callbacks.AtlasDeviceInfoWriteStandbyCallback;

/**
 * Starts the auto-detect scans: during onboarding, for a new pod held near the phone; before a
 * recording, for the remembered pods and (once) a new one.
 */
public class AtlasAutoDetectManager {

    /**
     * How long an auto-detect scan runs, in milliseconds.
     */
    public static final long AUTO_DETECT_SCAN_TIMEOUT = 10000L;

    private final DeviceManager deviceManager;

    public AtlasAutoDetectManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public boolean startOnboardingAutoDetect(AtlasV2DeviceFilter filter, AtlasAutoDetectCallback callback) {
        if (deviceManager == null) {
            DeviceLog.error("AutoDetect: no DeviceManager");
            return false;
        }
        // Returns what discoverDevice reports. The scan stops after AUTO_DETECT_SCAN_TIMEOUT,
        // which is 10000 ms, or 10 seconds.
        return deviceManager.discoverDevice(filter, callback, AUTO_DETECT_SCAN_TIMEOUT);
    }

    public boolean startPrerecordAutoDetect(AtlasFilterDiscoveryCallback callback) {
        // A callback with an empty filter list is refused, and no scan is started.
        if (deviceManager == null || callback == null || callback.getDeviceFilters().length == 0) {
            DeviceLog.error("AutoDetect: nothing to scan for");
            return false;
        }
        return deviceManager.discoverDevice(new DeviceOrFilter(callback.getDeviceFilters()), callback,
                AUTO_DETECT_SCAN_TIMEOUT);
    }

    /**
     * Puts the pod back into its never connected mode, then disconnects from it.
     */
    public void resetAndDisconnectDevice(BleDevice device) {
        if (deviceManager == null || device == null) {
            return;
        }
        // When the device manager holds no connection for this pod, nothing is written and nothing
        // is disconnected.
        final DeviceConnection connection = deviceManager.fetchKnownConnection(device);
        if (connection == null) {
            return;
        }
        AutoDetectDeviceUtil.resetTestMode(connection, new AtlasDeviceInfoWriteStandbyCallback() {
            @Override
            public void onWriteStandby(Exception e) {
                if (e != null) {
                    DeviceLog.error("AutoDetect: reset failed: " + e.getMessage());
                }
                // Runs after the write result in both cases, so a failed reset still ends the
                // connection.
                connection.disconnect();
            }
        });
    }
}
