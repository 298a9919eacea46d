/*
 * A mutable holder that BleScan.sendBleScanRequest reads for the device, the RSSI and the scan
 * record.
 */
package com.ua.dalnelia.ble.scan;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen by a scan: the device, its signal strength and the raw scan record.
 */
public class BleScanRequest {

    private BluetoothDevice bleDevice;
    /**
     * Passed unchanged into the DiscoveryResult of a match.
     */
    private int scanRssi;
    /**
     * The array is stored and returned as given, without copying, so later changes to it show
     * through.
     */
    private byte[] scanRecord;

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public int getScanRssi() {
        return scanRssi;
    }

    public void setScanRssi(int scanRssi) {
        this.scanRssi = scanRssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
