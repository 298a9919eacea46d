/*
 * Owns at most one BluetoothGatt at a time and turns its callbacks into broadcasts limited to this
 * app. A client binds, calls initialize to fetch the adapter, then calls connect; the callback
 * announces the connection, starts service discovery and, on success, announces the discovered
 * services, after which the client picks characteristics and calls setCharacteristicNotification.
 * Heart rate values that are notified or read are decoded in broadcastData. disconnect keeps the
 * GATT object so the same address can reconnect on it, while close, which unbinding also calls,
 * releases it.
 */
package com.velvadex.android.sensor.btle;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT connection of a native BLE sensor. Connection changes,
 * discovered services and heart rate readings are sent as local broadcasts with the
 * com.velvadex.android.sensor.btle.ACTION_* actions that BleSensor listens for; a heart rate
 * reading carries the beats per minute as a decimal string in EXTRA_DATA.
 */
public class BleService extends Service {

    /**
     * All action and extra names share this prefix; BleSensorArmour39 compares against the same
     * full strings.
     */
    private static final String ACTION_PREFIX = "com.velvadex.android.sensor.btle.";
    public static final String ACTION_GATT_CONNECTED = ACTION_PREFIX + "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = ACTION_PREFIX + "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = ACTION_PREFIX + "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = ACTION_PREFIX + "ACTION_DATA_AVAILABLE";
    /**
     * Sent after every descriptor write, whatever its status.
     */
    public static final String ACTION_DATA_WRITTEN = ACTION_PREFIX + "ACTION_DATA_WRITTEN";
    public static final String EXTRA_DATA = ACTION_PREFIX + "EXTRA_DATA";

    /**
     * Parsed once, so callback comparisons do not parse the strings again.
     */
    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString(BleGattAttributes.HEART_RATE_MEASUREMENT);
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString(BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);

    /**
     * Binder for clients in the same process; it hands out the service object itself rather than
     * an IPC interface.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED);
                // Discovery starts right after the connected broadcast, and its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery is announced; on failure clients get no services
            // broadcast, and only the log records the status.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                MmfLogger.warn("BleService onServicesDiscovered status=" + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read is dropped without any broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are decoded the same way as reads.
            broadcastData(characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            broadcast(ACTION_DATA_WRITTEN);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT connection, so a client that binds again must call connect,
        // which then creates a new GATT object.
        close();
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        // The adapter is fetched only once and later calls reuse it. The result is false on
        // devices without Bluetooth, and connect refuses to run until this has succeeded.
        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        return bluetoothAdapter != null;
    }

    /**
     * Reconnects an existing connection to the same address, otherwise opens a new one.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null || address.isEmpty()) {
            return false;
        }
        // Same address with an existing GATT object: reconnect on that object, as left behind by
        // disconnect, instead of creating a new one.
        if (address.equals(deviceAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which
            // becomes a false return.
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            MmfLogger.warn("BleService invalid address " + address);
            return false;
        }
        // Any previous GATT is closed first, so the service never holds two connections.
        close();
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // come into range.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        // The address is stored even if connectGatt returned null; a later call with it then opens
        // a fresh connection, because bluetoothGatt is null.
        deviceAddress = address;
        return bluetoothGatt != null;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // bluetoothGatt is kept so connect can reuse it; the disconnected state arrives later
            // through the callback.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Cleared so later calls see no connection and the next connect creates a new GATT
            // object.
            bluetoothGatt = null;
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Turns notifications of the characteristic on or off, on the phone and on the sensor (through
     * its client configuration descriptor).
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Without a connection this does nothing, so notifications requested before connecting
        // have no effect.
        if (bluetoothGatt == null) {
            return;
        }
        // Enabling on the phone only lets Android pass notifications on; the sensor sends them
        // only after the descriptor write below.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // Completion of this write comes back through onDescriptorWrite as
            // ACTION_DATA_WRITTEN.
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            return Collections.emptyList();
        }
        return bluetoothGatt.getServices();
    }

    private void broadcast(String action) {
        // setPackage limits delivery to this app's own receivers.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /**
     * Heart rate measurement: bit 0 of the flags says whether the value is 8 or 16 bits.
     */
    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // Other characteristics are broadcast without EXTRA_DATA.
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            // The flags byte is at offset 0; null means the value is empty, and nothing is
            // broadcast.
            Integer flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            if (flags == null) {
                return;
            }
            // With flags 0 and a next byte of 72 the reading is 72; with bit 0 set, bytes 1 and 2
            // are read as one little-endian value, so 44 and 1 give 300.
            int format = (flags & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
            Integer heartRate = characteristic.getIntValue(format, 1);
            // Null when the value is too short for the chosen format; nothing is broadcast then.
            if (heartRate == null) {
                return;
            }
            intent.putExtra(EXTRA_DATA, String.valueOf(heartRate));
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
