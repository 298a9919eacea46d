/*
 * Defines the contract a scanner for one radio fulfils: start and stop scans, and query connected
 * devices, with results and failures flowing back through the callback set here.
 */
package com.ua.dalnelia;

/**
 * Scans for devices of one radio (BLE or classic) and reports them to its {@link DeviceScanCallback}.
 */
public interface DeviceScanner {

    /**
     * Devices reported by getConnectedDevices, as well as scan results, are delivered to this
     * callback.
     */
    void setDeviceScanCallback(DeviceScanCallback callback);

    /**
     * Starts a scan.
     *
     * @return true if the scan started
     */
    boolean startScan(DeviceFilter filter, ScanPower power, PreScanFilter preScanFilter);

    /**
     * Stops the running scan.
     *
     * @return true if no scan is running afterwards
     */
    boolean stopScan();

    /**
     * Reports the devices that are already connected and match the filter.
     */
    void getConnectedDevices(DeviceFilter filter);

    /**
     * @return filter of the current (or last) scan
     */
    DeviceFilter getDeviceFilter();
}
