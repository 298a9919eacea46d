/*
 * Runs a BLE scan through the pre-Lollipop BluetoothAdapter LE scan calls, wrapping each
 * advertisement's device, RSSI and raw record in a BleScanRequest passed to sendBleScanRequest.
 * setupScanCallbacks creates the single callback that both starting and stopping use, so it has to
 * run before either. The requested scan power has no effect on this path.
 */
package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.BleScanUtil;
import com.ua.dalnelia.ble.BleUtil;

import java.util.UUID;

@TargetApi(18)
public class JellyBeanMR2BleScan extends BleScan {

    public JellyBeanMR2BleScan(Context context) {
        super(context, new BleScanUtil());
    }

    public JellyBeanMR2BleScan(Context context, BleScanUtil bleScanUtil) {
        super(context, bleScanUtil);
    }

    /**
     * Shared by start and stop: stopLeScan only halts a scan registered with this same instance,
     * so replacing it while a scan runs leaves that scan unreachable from here.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallBack;

    @Override
    public void setupScanCallbacks(){
        mLeScanCallBack = new BluetoothAdapter.LeScanCallback() {

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                BleScanRequest bleScanRequest = new BleScanRequest();
                bleScanRequest.setBleDevice(device);
                bleScanRequest.setScanRssi(rssi);
                bleScanRequest.setScanRecord(scanRecord);
                sendBleScanRequest(bleScanRequest);
            }
        };
    }

    @Override
    public void stopBleScan(Context context){
        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(context);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.stopLeScan(mLeScanCallBack);
        }
    }

    @Override
    public boolean startBleScan(Context context, ScanPower power, PreScanFilter preScanFilter){
        return scanBleJellyBean(context, preScanFilter);
    }

    @SuppressWarnings("deprecation") // We have to use the older version of BLE scan for API < 21
    private boolean scanBleJellyBean(Context context, PreScanFilter preScanFilter){
        boolean scanStarted = false;
        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(context);
        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){

            if(preScanFilter != null){
                // The filter's service UUIDs are copied into an array because startLeScan takes
                // UUID[]; only devices advertising those services are then reported.
                UUID[] uuidArray = new UUID[preScanFilter.getServiceUuids().size()];
                uuidArray = preScanFilter.getServiceUuids().toArray(uuidArray);
                scanStarted = bluetoothAdapter.startLeScan(uuidArray, mLeScanCallBack);
            } else {
                scanStarted = bluetoothAdapter.startLeScan(mLeScanCallBack);
            }
        }
        // False when the adapter is missing or disabled, otherwise whatever startLeScan returned.
        return scanStarted;
    }
}
