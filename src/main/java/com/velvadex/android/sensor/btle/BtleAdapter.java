/*
 * Runs one LE scan at a time: scanForDevices starts it and arms a timer, each device found is
 * turned into a BtleDescriptor and handed to the listener on the main thread, and either the timer
 * or a failed start ends the scan through finishScan, which calls scanFinished.
 * cancelScanForDevices ends a scan silently and is also how a new scan clears an old one. A
 * separate receiver, registered on the application context, reports Bluetooth switching on or off,
 * and destroy stops both.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

/**
 * Wraps the phone's Bluetooth adapter for the BTLE sensors: LE scans of a fixed length that report
 * each device found, and an optional listener for Bluetooth being switched on or off.
 */
public class BtleAdapter {

    /**
     * Length of one scan in milliseconds.
     */
    static final long SCAN_PERIOD = 10000;

    public interface ScanListener {
        void scanStarted();

        void scanFinished();

        void deviceDetected(BtleDescriptor descriptor);
    }

    public interface BluetoothConnectedListener {
        void connectionChange(boolean connected);
    }

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Main-thread handler; scan results and the scan timer both run through it, so every listener
     * callback arrives on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only while a scan runs; this field and the scan callback are both null between scans.
     */
    private ScanListener scanListener;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    /**
     * At most one state receiver is registered at a time.
     */
    private BroadcastReceiver stateReceiver;

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    public BtleAdapter(Context context) {
        // The application context is kept so the registered receiver does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the phone has no Bluetooth; every method either checks it or goes through
        // isConnected.
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    /**
     * True on Android 4.0 (ICS, API 14 and 15), where BTLE heart rate monitors go through the
     * Motorola API.
     */
    public static boolean isIcsVersion() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * Bluetooth is present and switched on.
     */
    public boolean isConnected() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public void scanForDevices(ScanListener listener) {
        // With Bluetooth off the call returns without any listener callback, not even
        // scanFinished.
        if (!isConnected()) {
            return;
        }
        // Clears any running scan and its pending timer, so the old timer cannot end this scan.
        cancelScanForDevices();
        scanListener = listener;
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results posted after the scan has ended find a null listener and are
                        // dropped.
                        if (scanListener != null) {
                            scanListener.deviceDetected(createDescriptor(device));
                        }
                    }
                });
            }
        };
        // scanStarted always comes before any deviceDetected and before scanFinished, even when
        // the start fails.
        listener.scanStarted();
        if (bluetoothAdapter.startLeScan(leScanCallback)) {
            // Ends the scan through finishScan after SCAN_PERIOD, 10,000 ms.
            handler.postDelayed(stopScan, SCAN_PERIOD);
        } else {
            MmfLogger.warn("BtleAdapter unable to start LE scan");
            // Reports scanFinished at once, so the listener still gets a matching end.
            finishScan();
        }
    }

    /**
     * Stops a running scan without reporting it finished.
     */
    @SuppressWarnings("deprecation")
    public void cancelScanForDevices() {
        // With no scan running every step here does nothing.
        handler.removeCallbacks(stopScan);
        if (leScanCallback != null && bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        leScanCallback = null;
        scanListener = null;
    }

    public void listenerForBluetoothConnectionChanges(final BluetoothConnectedListener listener) {
        if (stateReceiver != null) {
            // A new listener replaces the old one, whose receiver is unregistered first.
            context.unregisterReceiver(stateReceiver);
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the final on and off states are reported; the turning-on and turning-off
                // states are ignored.
                if (state == BluetoothAdapter.STATE_ON) {
                    listener.connectionChange(true);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    listener.connectionChange(false);
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Without this call the state receiver stays registered on the application context.
     */
    public void destroy() {
        cancelScanForDevices();
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void finishScan() {
        // The fields are cleared before scanFinished is called, so a listener that starts a new
        // scan from that callback keeps its new state.
        ScanListener listener = scanListener;
        if (leScanCallback != null && bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        leScanCallback = null;
        scanListener = null;
        if (listener != null) {
            listener.scanFinished();
        }
    }

    private static BtleDescriptor createDescriptor(BluetoothDevice device) {
        BtleDescriptor descriptor = new BtleDescriptor();
        descriptor.setBluetoothDevice(device);
        // Devices without a name are listed by address.
        descriptor.setName(device.getName() != null ? device.getName() : device.getAddress());
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                descriptor.setState(BtleDescriptor.BluetoothState.PAIRED);
                break;
            case BluetoothDevice.BOND_NONE:
            // A device that is still bonding counts as not paired.
            case BluetoothDevice.BOND_BONDING:
                descriptor.setState(BtleDescriptor.BluetoothState.NOT_PAIRED);
                break;
            // Any other bond value maps to UNKNOWN.
            default:
                descriptor.setState(BtleDescriptor.BluetoothState.UNKNOWN);
        }
        return descriptor;
    }
}
