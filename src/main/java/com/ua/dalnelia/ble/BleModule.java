package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;

import java.util.concurrent.Executor;

/**
 * BleModule provides the ability to create BleDevices from bluetooth or identifier.
 */

public class BleModule implements DeviceModule {

    /**
     * Application context.
     */
    public final Context context;

    /**
     * Keeps the application context so a short-lived Activity is not held by the module.
     */
    public BleModule(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Initializes required resources used to create the BleDevice. This method would be used to
     * provide any additional resources required by the module.
     */
    @Override
    public void initialize() {

    }

    /**
     * Creates a BleDevice from a valid BluetoothDevice object. This is the object returned by the
     * scanner when any device is discovered.
     *
     * @param bluetoothDevice The BluetoothDevice object used by Android to represent all devices.
     * @param callbackExecutor The executor the callback on.
     * @return null if the bluetoothDevice was not valid and BleDevice instance if it was valid.
     */
    @Override
    public Device createDevice(BluetoothDevice bluetoothDevice, Executor callbackExecutor) {
        // An unsupported or null device is logged and gives null instead of throwing.
        BleDevice result = null;
        try {
            result = new BleDevice(bluetoothDevice);
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error(e.getMessage());
        }
        return result;
    }

    /**
     * Creates a BleDevice from the address, name and type identifying a remote device.
     *
     * @param address The address used to identify the remote device.
     * @param name    The name used to identify the remote device. May be null.
     * @param type    The type of the remote device.
     * @param callbackExecutor - The executor the callback on.
     * @return null if the identifier was not valid and BleDevice instance if it was valid.
     */
    @Override
    public Device createDeviceFromIdentifier(String address, String name, int type, Executor callbackExecutor) {
        BleDevice result = null;

        // Without an adapter, or with a malformed address, the result stays null and nothing is
        // logged.
        BluetoothAdapter bleAdapter = BleUtil.getBluetoothAdapter(context);
        if (bleAdapter != null) {
            try {
                // Validated first because getRemoteDevice throws on a malformed address.
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    result = new BleDevice(bleAdapter.getRemoteDevice(address), address, name, type);
                }
            } catch (DeviceTypeNotSupportedException e) {
                DeviceLog.error(e.getMessage());
            }
        }

        return result;
    }

    @Override
    public String getCategoryForModule(Object object) {
        // This module supplies no analytics category, so analytics events skip it.
        return null;
    }

}
