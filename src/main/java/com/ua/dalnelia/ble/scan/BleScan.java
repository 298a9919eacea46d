/*
 * Shared state is the callback, the current filter and a scanning flag. startScan and stopScan are
 * synchronized around that state, while advertisement handling and connected-device lookups are
 * not. Each advertisement passes through createDevice, which drops unsupported types, then through
 * the filter, then to the callback. getConnectedDevices reports GATT devices that are already
 * connected through the same callback, marks them as connected and gives no signal strength.
 */
package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceScanCallback;
import com.ua.dalnelia.DeviceScanner;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.SimpleFilter;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleScanUtil;

import java.util.List;

/**
 * Base of the BLE scanners. Subclasses drive the platform scan API of their release and hand every
 * advertisement to {@link #sendBleScanRequest(BleScanRequest)}; this class turns it into a
 * {@link BleDevice}, applies the scan's {@link DeviceFilter} and reports matches to the
 * {@link DeviceScanCallback}.
 */
@TargetApi(18)
public abstract class BleScan implements DeviceScanner {

    protected static final String TAG = BleScan.class.getSimpleName();

    protected final Context context;
    protected final BleScanUtil bleScanUtil;

    private DeviceScanCallback deviceScanCallback;
    /**
     * Starts as a SimpleFilter, so sendBleScanRequest has a filter even before any startScan.
     */
    private DeviceFilter deviceFilter = new SimpleFilter();
    /**
     * True only between a successful startBleScan and the next stopScan. It gates the automatic
     * stop once all matches are found.
     */
    private boolean scanning;

    public BleScan(Context context, BleScanUtil bleScanUtil) {
        this.context = context;
        this.bleScanUtil = bleScanUtil;
        // This runs before the subclass field initializers and constructor body, so
        // implementations cannot rely on their own fields here.
        setupScanCallbacks();
    }

    /**
     * Creates the platform scan callback; called once from the constructor.
     */
    public abstract void setupScanCallbacks();

    /**
     * Starts the platform scan.
     *
     * @return true if started
     */
    public abstract boolean startBleScan(Context context, ScanPower power, PreScanFilter preScanFilter);

    /**
     * Stops the platform scan.
     */
    public abstract void stopBleScan(Context context);

    @Override
    public void setDeviceScanCallback(DeviceScanCallback callback) {
        this.deviceScanCallback = callback;
    }

    @Override
    public synchronized boolean startScan(DeviceFilter filter, ScanPower power, PreScanFilter preScanFilter) {
        // A null filter keeps the previous filter rather than clearing it.
        if (filter != null) {
            this.deviceFilter = filter;
        }
        scanning = startBleScan(context, power, preScanFilter);
        // A failed start is always reported as BLUETOOTH_UNAVAILABLE, whatever the platform
        // reason, and only when a callback is set.
        if (!scanning) {
            DeviceLog.error("%s Could not start scan", TAG);
            if (deviceScanCallback != null) {
                deviceScanCallback.onScanFailed(ScanFailure.BLUETOOTH_UNAVAILABLE);
            }
        }
        return scanning;
    }

    @Override
    public synchronized boolean stopScan() {
        stopBleScan(context);
        // The flag is cleared even if the platform stop did nothing, and the method always returns
        // true.
        scanning = false;
        return true;
    }

    @Override
    public DeviceFilter getDeviceFilter() {
        return deviceFilter;
    }

    @Override
    public void getConnectedDevices(DeviceFilter filter) {
        BluetoothManager btManager = bleScanUtil.getBtService(context);
        // A missing manager or device list ends the call quietly, with no callback.
        if (btManager == null) {
            return;
        }
        List<BluetoothDevice> connected = btManager.getConnectedDevices(BluetoothProfile.GATT);
        if (connected == null) {
            return;
        }
        for (BluetoothDevice bluetoothDevice : connected) {
            BleDevice device = createDevice(bluetoothDevice, null);
            // This uses the filter argument, not the scan's stored filter. A null argument reports
            // every supported connected device.
            if (device != null && (filter == null || filter.isMatch(device))) {
                // No RSSI is known for an already connected device, so null is passed.
                DiscoveryResult result = new DiscoveryResult(device, null);
                result.setIsConnected(true);
                if (deviceScanCallback != null) {
                    deviceScanCallback.onDeviceFound(result, filter);
                }
            }
        }
    }

    /**
     * Handles one advertisement: reported only when it matches the filter of the running scan.
     * Once the filter has found everything it looks for, the scan is stopped.
     *
     * @param request advertisement seen by the platform scan
     */
    protected void sendBleScanRequest(BleScanRequest request) {
        if (request == null || request.getBleDevice() == null) {
            return;
        }
        BleDevice device = createDevice(request.getBleDevice(), request.getScanRecord());
        // The filter is read once, so matching, reporting and the all-found check all use the same
        // filter even if startScan replaces it meanwhile.
        DeviceFilter filter = deviceFilter;
        if (device == null || filter == null || !filter.isMatch(device)) {
            return;
        }
        if (deviceScanCallback != null) {
            deviceScanCallback.onDeviceFound(new DiscoveryResult(device, request.getScanRssi()), filter);
        }
        // Checking scanning avoids calling stopScan again for advertisements that arrive after the
        // scan has stopped.
        if (scanning && filter.isAllMatchesFound()) {
            DeviceLog.info("%s All matches found, stopping scan", TAG);
            stopScan();
        }
    }

    /**
     * Returns null when BleDevice rejects the device type, and the exception is only logged at
     * debug level. scanRecord is null for connected devices.
     */
    private BleDevice createDevice(BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        BleDevice device = null;
        try {
            device = new BleDevice(bluetoothDevice);
            device.setScanRecord(scanRecord);
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.debug("%s %s", TAG, e.getMessage());
        }
        return device;
    }
}
