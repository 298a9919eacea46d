/*
 * Represents the headphones as a BLE device that can travel in a Parcel. It opens a JblConnection
 * instead of the base connection, so the custom feature is available.
 */
package com.ua.ralteto.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;

import java.util.concurrent.Executor;

/**
 * The heart rate headphones; their connection is a {@link JblConnection}.
 */
public class JblDevice extends BleDevice {

    /**
     * Typed as a creator of BleDevice but builds JblDevice, so unparceling gives back the
     * subclass.
     */
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public JblDevice createFromParcel(Parcel source) {
            return new JblDevice(source);
        }

        @Override
        public JblDevice[] newArray(int size) {
            return new JblDevice[size];
        }
    };

    protected JblDevice(Parcel in) {
        super(in);
    }

    public JblDevice(BluetoothDevice device) throws DeviceTypeNotSupportedException {
        super(device);
    }

    public JblDevice(BluetoothDevice device, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(device, address, name, type);
    }

    @Override
    protected BleConnection createBleConnection(Context context, DeviceCallback deviceCallback, Executor callbackExecutor) {
        return new JblConnection(this, context, deviceCallback, callbackExecutor);
    }
}
