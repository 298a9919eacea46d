/*
 * Picks out a single nearby shoe from scan results and reports either that device or a reason for
 * failure. Each discovery or update goes through determineClosestDevice, which keeps results at or
 * above the RSSI threshold in a map keyed by device address and remembers the last weaker reading.
 * When the first strong device arrives, a 2000 ms main-thread timer starts; when it fires, the
 * callback pauses itself and checkState turns the map into one of onDeviceFound or onErrorFound.
 * The caller must call resetState and unPause before a new attempt.
 */
package com.ua.qualevel.ui.oobe.scanning;

import android.os.Handler;
import android.os.Looper;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;

import java.util.HashMap;
import java.util.Map;

public abstract class AtlasOobeDiscoveryCallback implements DiscoveryCallback {

    public static final int SCAN_DELAY_TIME = 2000;

    public static final int MULTIPLE_DEVICES_FOUND = 1;
    public static final int WEAK_SIGNAL = 2;
    public static final int NO_DEVICES_FOUND = 3;

    public static final int DEFAULT_RSSI_THRESHOLD = -95;
    /**
     * Keyed by address, so repeated updates from the same shoe count once; guarded by its own
     * monitor in both writers and checkState.
     */
    private Map<String, DiscoveryResult> foundDevices = new HashMap<>();
    /**
     * Zero means no weak reading was seen; checkState relies on that sentinel to choose
     * WEAK_SIGNAL.
     */
    private int highestRssiBelowThreshold;
    private String foundDeviceAddress = null;
    private boolean isPaused = false;
    /**
     * Bound to the main looper, so scanWaitRunnable and the checkState it calls run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable scanWaitRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceLog.info("Atlas Pairing: scan timeout");
            // Pausing first makes later results be ignored, so the device count cannot change
            // while the outcome is being reported.
            pause();
            checkState();
        }
    };

    public abstract void onDeviceFound(DiscoveryResult result);

    public abstract void onErrorFound(int errorCode, int rssi);

    @Override
    public void onDeviceDiscovered(DiscoveryResult result) {
        determineClosestDevice(result);
    }

    @Override
    public void onDeviceUpdated(DiscoveryResult result) {
        determineClosestDevice(result);
    }

    /**
     * Results at or above -95 dBm are collected, for example -90; anything lower, for example -97,
     * only overwrites highestRssiBelowThreshold with that latest value.
     */
    private void determineClosestDevice(DiscoveryResult result) {
        // Paused or unusable results are logged and dropped without touching state.
        if (result == null || result.getRssi() == null || isPaused) {
            if (isPaused) {
                DeviceLog.info("Atlas Pairing: Device Found While Paused " + getAddressFromDiscoveryResult(result));
            } else {
                DeviceLog.info("Atlas Pairing: Invalid Device " + getAddressFromDiscoveryResult(result));
            }
        } else if (result.getRssi() >= DEFAULT_RSSI_THRESHOLD) {
            synchronized (foundDevices) {
                DeviceLog.info("Atlas Pairing: found shoe " + result.getDevice().getAddress());
                String currentDeviceAddress = result.getDevice().getAddress();
                if (!foundDevices.containsKey(currentDeviceAddress)) {
                    foundDevices.put(currentDeviceAddress, result);
                    // Only the first qualifying device starts the timer; later devices just grow
                    // the map, which checkState then reports as MULTIPLE_DEVICES_FOUND.
                    if (foundDevices.size() == 1) {
                        foundDeviceAddress = currentDeviceAddress;
                        handler.removeCallbacks(scanWaitRunnable);
                        handler.postDelayed(scanWaitRunnable, SCAN_DELAY_TIME);
                    }
                }
            }
        } else {
            DeviceLog.info("Atlas Pairing: Low RSSI " + result.getDevice().getAddress());
            highestRssiBelowThreshold = result.getRssi();
        }
    }

    private String getAddressFromDiscoveryResult(DiscoveryResult result) {
        return (result == null || result.getDevice() == null || result.getDevice().getAddress() == null) ? " Discovery Result was null" : result.getDevice().getAddress();
    }

    @Override
    public void onScanStarted() {
        //do nothing
    }

    @Override
    public void onScanFailed(ScanFailure failure) {
        //do nothing
    }

    @Override
    public void onScanStopped() {
        // Cancels a pending timeout so checkState is not run after the scan has stopped.
        handler.removeCallbacks(scanWaitRunnable);
    }

    public void pause() {
        DeviceLog.info("Atlas Pairing: pause");
        isPaused = true;
    }

    public void unPause() {
        DeviceLog.info("Atlas Pairing: unPause");
        isPaused = false;
    }

    /**
     * With no device at or above the threshold, no timer is ever posted here, so this must be
     * triggered from outside in that case.
     */
    public void checkState() {
        synchronized (foundDevices) {
            DeviceLog.info("Atlas Pairing: checkState");
            // Checks run in order: exactly one device, then more than one, then weak signal only,
            // else nothing found.
            if (foundDevices.size() == 1 && foundDeviceAddress != null && foundDevices.containsKey(foundDeviceAddress)) {
                DeviceLog.info("Atlas Pairing: Device Found");
                onDeviceFound(foundDevices.get(foundDeviceAddress));
            } else if (foundDevices.size() > 1) {
                DeviceLog.info("Atlas Pairing: Multiple Devices Found");
                onErrorFound(MULTIPLE_DEVICES_FOUND, 0);
            } else if (foundDevices.isEmpty() && highestRssiBelowThreshold != 0) {
                DeviceLog.info("Atlas Pairing: Weak Signal");
                onErrorFound(WEAK_SIGNAL, highestRssiBelowThreshold);
            } else {
                DeviceLog.info("Atlas Pairing: No Devices Found");
                onErrorFound(NO_DEVICES_FOUND, 0);
            }
        }
    }

    /**
     * Does not clear isPaused or cancel the pending timer; unPause and onScanStopped handle those.
     */
    public void resetState() {
        DeviceLog.info("Atlas Pairing: resetState");
        highestRssiBelowThreshold = 0;
        foundDevices.clear();
        foundDeviceAddress = null;
    }
}
