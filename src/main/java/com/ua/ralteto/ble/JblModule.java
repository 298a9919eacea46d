/*
 * Creates headphone devices for the device manager, either from a scanned BluetoothDevice or from
 * a saved address, name and type. It returns null for anything whose name fails JblFilter.
 */
package com.ua.ralteto.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.ralteto.JblFilter;

import java.util.concurrent.Executor;

/**
 * Creates {@link JblDevice}s for the heart rate headphones.
 */
public class JblModule implements DeviceModule {

    private final Context context;
    private final JblFilter filter = new JblFilter();

    public JblModule(Context context) {
        // Keeps the application context, so a module that outlives an activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initialize() {
    }

    @Override
    public Device createDevice(BluetoothDevice bluetoothDevice, Executor executor) {
        // The name check comes first, so a device with no name never becomes a JblDevice.
        if (bluetoothDevice == null || !filter.isMatch(bluetoothDevice.getName())) {
            return null;
        }
        try {
            return new JblDevice(bluetoothDevice);
        } catch (DeviceTypeNotSupportedException e) {
            // Failures are logged and turned into null, so the caller simply gets no device.
            DeviceLog.error("Device Type Not Supported", e);
            return null;
        }
    }

    @Override
    public Device createDeviceFromIdentifier(String address, String name, int type, Executor executor) {
        BluetoothAdapter adapter = BleUtil.getBluetoothAdapter(context);
        // checkBluetoothAddress guards getRemoteDevice, which throws IllegalArgumentException on a
        // malformed address; a missing adapter also gives null.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address) || !filter.isMatch(name)) {
            return null;
        }
        try {
            return new JblDevice(adapter.getRemoteDevice(address), address, name, type);
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error(e.getMessage());
            return null;
        }
    }

    @Override
    public String getCategoryForModule(Object o) {
        return null;
    }
}
