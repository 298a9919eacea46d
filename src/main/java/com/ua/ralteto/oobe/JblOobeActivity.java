/*
 * Drives an out-of-box setup flow that links a bonded JBL audio device to the app through
 * DeviceManager. It finds a bonded device whose name passes JblFilter, scans for a device with the
 * same address, and connects to it. Once the connection reports ready, it asks SyncTask to
 * remember it. When that completes, it switches the UI to the ready state. The flags
 * connectionProcessStarted and isRememberingDevice, along with the discovered jblDevice, decide
 * which step onResume takes after a pause or recreation. Subclasses supply the DeviceManager and
 * DataSourceManager.
 */
package com.ua.ralteto.oobe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.dalnelia.ui.connection.BluetoothConnectivityUtil;
import com.ua.ralteto.JblFilter;
import com.ua.ralteto.JblUtil;
import com.ua.ralteto.sync.InvalidSyncException;
import com.ua.ralteto.sync.SyncTask;
import com.ua.ralteto.ui.oobe.connection.AudioConnectionListener;
import com.ua.ralteto.ui.oobe.connection.JblConnectionActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import java.util.Set;

public abstract class JblOobeActivity extends JblConnectionActivity {

    private static final long CONNECTION_INTERVAL = 12_000L;
    private static final String JBL_OOBE_REMEMBERING_DEVICE = "jblOobeRememberingDevice";

    private DeviceManager deviceManager;

    private JblFilter filter = new JblFilter();
    private DeviceConnection connection = null;
    private SyncTask syncTask;
    private SyncTask.OnSyncTaskCompletedListener syncTaskListener;

    private boolean isRememberingDevice;
    private AudioBroadcastReceiver broadcastReceiver;

    private Device jblDevice;
    /**
     * True from the start of scanning until deviceCallback reports any status change; onPause
     * leaves it set, so onResume knows to restart or resume connecting.
     */
    private boolean connectionProcessStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceManager = getDeviceManager();
        syncTask = new SyncTask(deviceManager, getDataSourceManager());
        syncTaskListener = new SyncTask.OnSyncTaskCompletedListener() {
            @Override
            public void onCompleted() {
                isRememberingDevice = false;
                handleRememberedDevice();
            }

            @Override
            public void onError(@NonNull InvalidSyncException ex) {
                isRememberingDevice = false;
                showGenericErrorDialog();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Discovery and the connection are torn down only while connecting; once remembering has
        // begun, the connection is kept open across the pause.
        if (connectionProcessStarted) {
            deviceManager.stopDiscovery();
            if (connection != null) {
                stopConnection();
            }
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.pauseReceiver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncTask.registerListener(syncTaskListener);
        // The first branch runs when not connecting and either no remember is in progress or one
        // is in progress over a live connection. Otherwise, for example after a pause
        // mid-connection (flag still true), control goes to the else branch and reconnects or
        // restarts. Example: paused after discovery but before ready, so connectionProcessStarted
        // is true and jblDevice is set, which leads to connectToDevice(jblDevice).
        if (!connectionProcessStarted && (!isRememberingDevice || hasActiveConnection())) {
            if (isRememberingDevice) {
                // Remembering with an active connection, set up for completion
                setupForCompletion();
            }
            else if (JblUtil.getJblDevice(getDeviceManager()) != null) {
                // A JBL device is already remembered, go straight to completion
                handleRememberedDevice();
            }
            else {
                // Not remembering device & device not remembered, so begin searching
                if (broadcastReceiver != null) {
                    broadcastReceiver.resumeReceiver(this);
                }
            }
        }
        else {
            if (jblDevice != null) {
                // A device was found but disconnected during the scanning process
                connectToDevice(jblDevice);
            }
            else {
                // Start connection process
                startConnectionProcess();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here means a remember interrupted by onStop is not finished in the
        // background; the listener registered in onResume is removed in step.
        if (syncTask != null) {
            syncTask.cancel();
            syncTask.unregisterListener(syncTaskListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisted so a recreated activity knows a remember was in progress and, in onResume,
        // resumes it only if a live connection exists.
        outState.putBoolean(JBL_OOBE_REMEMBERING_DEVICE, isRememberingDevice);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isRememberingDevice = savedInstanceState.getBoolean(JBL_OOBE_REMEMBERING_DEVICE);
    }

    @Override
    protected boolean isAudioDeviceConnected() {
        // Reports true when a matching device is bonded, not when an audio link is currently up.
        return getBondedDevice() != null;
    }

    @Override
    protected void startConnectionProcess() {
        BluetoothDevice bondedDevice = getBondedDevice();
        if (bondedDevice == null) {
            showBtConnectScreen();
        } else {
            connectionProcessStarted = true;
            startUiTimer(CONNECTION_INTERVAL);
            scanAndConnect(bondedDevice);
        }
    }

    private void scanAndConnect(BluetoothDevice device) {
        String address = device.getAddress();
        startScanning(address);
    }

    private boolean hasActiveConnection() {
        // True only when a connection exists, is not closed and reports itself connected.
        return connection == null || connection.isClosed() || !connection.isConnected() ? false : true;
    }

    private BluetoothDevice getBondedDevice() {
        BluetoothAdapter adapter = BluetoothConnectivityUtil.getBluetoothAdapter(this);
        //noinspection MissingPermission
        Set<BluetoothDevice> devices = adapter != null ? adapter.getBondedDevices() : null;
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                // Returns the first bonded device whose name matches; if several match, iteration
                // order of the bonded set decides which one is used.
                if (device != null && filter.isMatch(device.getName())) {
                    return device;
                }
            }
        }
        return null;
    }

    private void startScanning(String addressToMatch) {
        deviceManager.discoverDevice(filter, new DiscoveryCallback() {
            @Override
            public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
                Device device = discoveryResult != null ? discoveryResult.getDevice() : null;
                if (device != null) {
                    String address = device.getAddress();
                    // Only a device with the same address as the bonded one is accepted, so other
                    // matching devices nearby are ignored while scanning continues.
                    if ((address != null) && address.equals(addressToMatch)) {
                        jblDevice = getDeviceManager().refreshDevice(device);
                        // Discovery is stopped before connecting so the scan does not report the
                        // same device again and trigger a second connect.
                        deviceManager.stopDiscovery();
                        connectToDevice(jblDevice);
                    }
                }
            }

            @Override
            public void onDeviceUpdated(DiscoveryResult discoveryResult) {

            }

            @Override
            public void onScanStarted() {

            }

            @Override
            public void onScanFailed(ScanFailure scanFailure) {

            }

            @Override
            public void onScanStopped() {

            }
        }, -1L);
    }

    private void connectToDevice(Device device) {
        connection = deviceManager.connect(device, false, deviceCallback);
    }

    private DeviceCallback deviceCallback = new DeviceCallback(){
        @Override
        public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException e) {
            // Not Used.
        }

        @Override
        public void onStatusChanged(DeviceConnection connection, int newStatus, DeviceCallbackException e) {
            // Connection process is over, whatever the new status.
            connectionProcessStarted = false;
            stopUiTimer();
            switch (newStatus) {
                case 0: // disconnected
                    stopConnection();
                    showLostConnectionDialog();
                    jblDevice = null;
                    break;
                case 2: // ready
                    setupForCompletion();
                    break;
            }
        }
    };

    private void setupForCompletion() {
        // Skips starting a second remember while one is already running, which can happen when
        // onResume and the ready callback both reach here.
        if (!syncTask.hasTaskInFLight()) {
            isRememberingDevice = true;
            syncTask.remember(connection);
        }
    }

    private void handleRememberedDevice() {
        if (connection != null) {
            // Detached first so a later disconnect of the remembered connection no longer triggers
            // the lost-connection dialog.
            connection.removeCallback(deviceCallback);
        }
        setButtonForCompletion();
        showBackButton(false);
        showReadyFragment();
        resumeConnectionFlow();
    }

    @Override
    protected void completeProcess() {
        // Calling stopConnection again from finish is harmless because connection is set to null
        // here.
        stopConnection();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void beginAudioDeviceSearch(@NonNull AudioConnectionListener listener) {
        // Only the first call creates and registers a receiver; later calls keep the original
        // listener until stopAudioDeviceSearch clears it.
        if (broadcastReceiver == null) {
            broadcastReceiver = new AudioBroadcastReceiver();
            broadcastReceiver.registerReceiver(listener, this);
        }
    }

    @Override
    protected void stopAudioDeviceSearch() {
        if (broadcastReceiver != null) {
            broadcastReceiver.unregisterReceiver(this);
            broadcastReceiver = null;
        }
    }

    private void stopConnection() {
        // The callback is removed before disconnecting so the resulting status change does not
        // reach deviceCallback and show the lost-connection dialog.
        if (connection != null) {
            connection.removeCallback(deviceCallback);
            if (connection.isConnected()) {
                connection.disconnect();
            }
            if (!connection.isClosed()) {
                connection.close();
            }
            connection = null;
        }
    }

    @Override
    public void finish () {
        stopConnection();
        stopAudioDeviceSearch();
        super.finish();
    }

    protected abstract DeviceManager getDeviceManager();
    protected abstract DataSourceManager getDataSourceManager();
}
