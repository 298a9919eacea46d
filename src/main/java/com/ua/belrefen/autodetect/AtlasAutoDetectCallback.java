/*
 * Collects the best discovery result per pod address during a scan and picks one pod when the scan
 * ends. Discovered and updated events both go through record, which keeps the strongest RSSI per
 * address. onScanStopped then chooses the highest reading at or above the threshold and empties
 * the map. The map is only read or written while holding its own lock.
 */
package com.ua.belrefen.autodetect;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.ble.BleDevice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Discovery callback of an auto-detect scan. It keeps the strongest signal seen of each pod during
 * the scan; when the scan stops, the closest pod (highest RSSI, at or above
 * {@link #getRssiThreshold()}) is reported through {@link #onDeviceFound(BleDevice)}, or
 * {@link #onDeviceNotFound()} when there is none.
 */
public abstract class AtlasAutoDetectCallback implements DiscoveryCallback {

    /**
     * Pods further away than this are ignored, so only a pod held near the phone is picked.
     */
    public static final int DEFAULT_RSSI_THRESHOLD = -70;

    protected final DeviceManager deviceManager;

    /**
     * Keyed by device address, with one entry per pod holding its strongest result so far.
     * Insertion order settles ties in onScanStopped: with equal RSSI the pod stored first wins,
     * because the comparison there is strict.
     */
    private final Map<String, DiscoveryResult> results = new LinkedHashMap<>();

    public AtlasAutoDetectCallback(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * The closest pod found by the scan.
     */
    public abstract void onDeviceFound(BleDevice device);

    /**
     * No pod close enough was found.
     */
    public abstract void onDeviceNotFound();

    public int getRssiThreshold() {
        return DEFAULT_RSSI_THRESHOLD;
    }

    @Override
    public void onScanStarted() {
        // Each scan starts from an empty map, so readings from an earlier scan cannot be picked.
        synchronized (results) {
            results.clear();
        }
    }

    @Override
    public void onDeviceDiscovered(DiscoveryResult result) {
        record(result);
    }

    @Override
    public void onDeviceUpdated(DiscoveryResult result) {
        record(result);
    }

    @Override
    public void onScanFailed(ScanFailure failure) {
        onDeviceNotFound();
    }

    @Override
    public void onScanStopped() {
        BleDevice closest = null;
        int bestRssi = Integer.MIN_VALUE;
        synchronized (results) {
            for (DiscoveryResult result : results.values()) {
                Integer rssi = result.getRssi();
                // Example: readings of -80, -65 and -60 with the default threshold of -70 pick the
                // pod at -60, and -80 is below the threshold. A result whose device is not a
                // BleDevice is never chosen.
                if (rssi != null && rssi >= getRssiThreshold() && rssi > bestRssi
                        && result.getDevice() instanceof BleDevice) {
                    bestRssi = rssi;
                    closest = (BleDevice) result.getDevice();
                }
            }
            // Cleared inside the lock, so the next scan starts empty even before its onScanStarted
            // arrives.
            results.clear();
        }
        if (closest != null) {
            onDeviceFound(closest);
        } else {
            onDeviceNotFound();
        }
    }

    private void record(DiscoveryResult result) {
        Device device = result != null ? result.getDevice() : null;
        // Results without an address or an RSSI are dropped, since they can be neither keyed nor
        // compared.
        if (device == null || device.getAddress() == null || result.getRssi() == null) {
            return;
        }
        synchronized (results) {
            DiscoveryResult previous = results.get(device.getAddress());
            // A weaker later reading never replaces a stronger one. A stored entry without an RSSI
            // is always replaced.
            if (previous == null || previous.getRssi() == null || previous.getRssi() < result.getRssi()) {
                results.put(device.getAddress(), result);
            }
        }
    }
}
