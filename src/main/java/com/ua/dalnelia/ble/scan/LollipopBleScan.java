/*
 * Runs a BLE scan with the API 21 BluetoothLeScanner, mapping the requested power to a scan mode
 * and the pre-scan filter to platform ScanFilters. Each result becomes a BleScanRequest holding
 * device, RSSI and raw advertisement bytes and is handed to sendBleScanRequest. setupScanCallbacks
 * must create the shared callback before startBleScan or stopBleScan use it.
 */
package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.PreScanFilter;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.BleScanUtil;
import com.ua.dalnelia.ble.BleUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class LollipopBleScan extends BleScan {

    public LollipopBleScan(Context context) {
        super(context, new BleScanUtil());
    }

    public LollipopBleScan(Context context, BleScanUtil bleScanUtil) {
        super(context, bleScanUtil);
    }

    /**
     * The same instance must reach stopScan as was given to startScan, or the running scan is not
     * stopped.
     */
    ScanCallback mScanCallBack;

    @Override
    public void setupScanCallbacks() {
        mScanCallBack = new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                BleScanRequest bleScanRequest = new BleScanRequest();
                bleScanRequest.setBleDevice(result.getDevice());
                bleScanRequest.setScanRssi(result.getRssi());
                // May be null when the result carries no scan record; the request is still sent
                // with a null record.
                byte[] scanRecord = getScanRecordBytes(result);
                bleScanRequest.setScanRecord(scanRecord);
                sendBleScanRequest(bleScanRequest);
            }
        };
    }

    @Override
    public void stopBleScan(Context context){
        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(context);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallBack);
        }
    }

    @Override
    public boolean startBleScan(Context context, ScanPower power, PreScanFilter preScanFilter){
        return scanBleLollipop(context, power, preScanFilter);
    }

    @TargetApi(21)
    private boolean scanBleLollipop(Context context, ScanPower power, PreScanFilter preScanFilter){
        boolean scanStarted = false;
        BluetoothAdapter bluetoothAdapter = BleUtil.getBluetoothAdapter(context);
        boolean isReadyToScan = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

        if(isReadyToScan){
            ScanSettings scanSettings = getScanSettingsBuilder()
                    .setScanMode(powerToScanMode(power))
                    .build();
            List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();

            // With no pre-scan filter the list stays empty, and an empty filter list scans for
            // every advertiser.
            if(preScanFilter != null){
                scanFilters.addAll(preScanFilter.toScanFilters());
            }

            bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, mScanCallBack);
            // startScan returns nothing, so success is assumed as soon as it is called on an
            // enabled adapter.
            scanStarted = true;
        }
        return scanStarted;
    }

    @TargetApi(21)
    byte[] getScanRecordBytes(ScanResult result){
        byte[] scanRecord = null;
        if(result == null) {
            DeviceLog.error(TAG + ": Scan result is null");
        }else if(result.getScanRecord() == null){
            DeviceLog.error(TAG + ": getScanRecord() is null");
        }else {
            scanRecord = result.getScanRecord().getBytes();
        }
        return scanRecord;
    }

    @TargetApi(21)
    private int powerToScanMode(ScanPower power){
        // Null or any unlisted power value falls back to low latency, the most power-hungry mode;
        // for example LOW_POWER maps to SCAN_MODE_LOW_POWER while null maps to
        // SCAN_MODE_LOW_LATENCY.
        int scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        if(power != null){
            switch (power){
                case BALANCED_POWER:
                    scanMode = ScanSettings.SCAN_MODE_BALANCED;
                    break;
                case LOW_POWER:
                    scanMode = ScanSettings.SCAN_MODE_LOW_POWER;
                    break;
            }
        }
        return scanMode;
    }

    @TargetApi(21)
    ScanSettings.Builder getScanSettingsBuilder(){
        return new ScanSettings.Builder();
    }
}
