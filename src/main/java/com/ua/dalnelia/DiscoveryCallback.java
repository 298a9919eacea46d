package com.ua.dalnelia;

/**
 * Receives the progress of a discovery started with
 * {@link DeviceManager#discoverDevice(DeviceFilter, DiscoveryCallback, long)}. Callbacks arrive on
 * the DeviceManager's callback executor.
 */
public interface DiscoveryCallback {

    /**
     * The scan has started.
     */
    void onScanStarted();

    /**
     * The scan has stopped (timeout or {@link DeviceManager#stopDiscovery()}).
     */
    void onScanStopped();

    /**
     * The scan failed and has stopped.
     *
     * @param failure reason
     */
    void onScanFailed(ScanFailure failure);

    /**
     * A device was found for the first time in this scan.
     *
     * @param result device and rssi
     */
    void onDeviceDiscovered(DiscoveryResult result);

    /**
     * A device already found was seen again; a null RSSI means it went out of range.
     *
     * @param result device and rssi
     */
    void onDeviceUpdated(DiscoveryResult result);
}
