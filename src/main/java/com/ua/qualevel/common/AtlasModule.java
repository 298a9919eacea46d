/*
 * Device factory for pods, named by AtlasDeviceFilter as its required module. It builds an
 * AtlasDevice either from a scanned BluetoothDevice or from a stored address, name and type.
 * Whether a device is a pod is judged only by AtlasDeviceFilter's name prefix check. Input that
 * fails that check, or a device whose construction throws, yields null instead of a device.
 */
package com.ua.qualevel.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleUtil;

import java.util.concurrent.Executor;

/**
 * Creates {@link AtlasDevice}s for first generation pods.
 */
public class AtlasModule implements DeviceModule {

    private Context context;

    public AtlasModule(Context context) {
        // Only the application context is kept; a null context throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initialize() {
    }

    @Override
    public Device createDevice(BluetoothDevice bluetoothDevice, Executor executor) {
        // A null device, or one whose name lacks the pod prefix, is logged and returns null.
        if (bluetoothDevice == null || !AtlasDeviceFilter.isAtlasDeviceName(bluetoothDevice.getName())) {
            DeviceLog.error("Not An Atlas Device");
            return null;
        }
        AtlasDevice atlasDevice = null;
        try {
            atlasDevice = new AtlasDevice(bluetoothDevice);
        } catch (DeviceTypeNotSupportedException e) {
            // If construction fails, the exception is logged and atlasDevice stays null, so null
            // is returned.
            DeviceLog.error("Device Type Not Supported", e);
        }
        return atlasDevice;
    }

    @Override
    public Device createDeviceFromIdentifier(String mac, String name, int type, Executor executor) {
        Device device = null;
        // The adapter is needed to turn the address into a BluetoothDevice; with no adapter the
        // method returns null.
        BluetoothAdapter adapter = BleUtil.getBluetoothAdapter(context);
        if (adapter == null) {
            DeviceLog.error("Bluetooth not supported");
            return null;
        }
        // Both the address format and the name prefix must pass. If either fails, null is returned
        // without logging anything.
        if (BluetoothAdapter.checkBluetoothAddress(mac) && AtlasDeviceFilter.isAtlasDeviceName(name)) {
            try {
                device = new AtlasDevice(adapter.getRemoteDevice(mac), mac, name, type);
            } catch (DeviceTypeNotSupportedException e) {
                DeviceLog.error(e.getMessage());
            }
        }
        return device;
    }

    @Override
    public String getCategoryForModule(Object o) {
        // Always null; pods are given no category.
        return null;
    }
}
