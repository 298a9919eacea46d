/*
 * Creates AtlasV2Device objects either from a scanned BluetoothDevice or from a stored MAC address
 * and name. A device whose name lacks the Atlas V2 prefix is refused. Both paths return null
 * instead of throwing when a device is refused or its constructor raises
 * DeviceTypeNotSupportedException, so callers must handle null.
 */
package com.ua.belrefen.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleUtil;

import java.util.concurrent.Executor;

public class AtlasV2Module implements DeviceModule {

    private Context context;

    public AtlasV2Module(Context context){
        // Only the application context is kept. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initialize() {

    }

    @Override
    public Device createDevice(BluetoothDevice bluetoothDevice, Executor executor) {

        // Uses the same name check as AtlasV2DeviceFilter, so the module and the filter agree on
        // what counts as an Atlas V2 device.
        if(bluetoothDevice==null || !AtlasV2DeviceFilter.isAtlasV2DeviceName(bluetoothDevice.getName())){
            DeviceLog.error("Not An Atlas V2 Device");
            return null;
        }

        AtlasV2Device atlasV2Device = null;
        try {
            atlasV2Device = new AtlasV2Device(bluetoothDevice);
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error("Device Type Not Supported", e);
        }

        return atlasV2Device;
    }

    @Override
    public Device createDeviceFromIdentifier(String mac, String name, int type, Executor executor) {

        Device device = null;

        // The adapter is needed to turn the MAC string into a BluetoothDevice through
        // getRemoteDevice.
        BluetoothAdapter adapter = BleUtil.getBluetoothAdapter(context);

        if(adapter==null){
            DeviceLog.error("Bluetooth not supported");
            return null;
        }

        // checkBluetoothAddress runs first, so getRemoteDevice only ever receives a well-formed
        // address; a malformed MAC or a wrong name just leaves the result null.
        if(BluetoothAdapter.checkBluetoothAddress(mac) && AtlasV2DeviceFilter.isAtlasV2DeviceName(name)){
            try {
                device = new AtlasV2Device(adapter.getRemoteDevice(mac), mac, name, type);
            } catch (DeviceTypeNotSupportedException e) {
                DeviceLog.error(e.getMessage());
            }
        }

        return device;
    }

    @Override
    public String getCategoryForModule(Object o) {
        // Returns null for any object passed in, so nothing from this module gets a category.
        return null;
    }
}
