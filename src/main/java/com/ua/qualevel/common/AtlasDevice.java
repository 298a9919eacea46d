/*
 * Binds a first generation pod to its connection type. The only behaviour added to BleDevice is
 * that createBleConnection returns an AtlasConnection, so every feature of the pod is built by
 * AtlasConnection.createFeature. All constructors pass straight through to BleDevice, including
 * the Parcel constructor that CREATOR uses.
 */
package com.ua.qualevel.common;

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
 * A first generation shoe pod; its connection is an {@link AtlasConnection}.
 */
public class AtlasDevice extends BleDevice {

    /**
     * Declared as a creator of BleDevice but always builds an AtlasDevice, so a device read back
     * from a parcel still makes AtlasConnections.
     */
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public AtlasDevice createFromParcel(Parcel source) {
            return new AtlasDevice(source);
        }

        @Override
        public AtlasDevice[] newArray(int size) {
            return new AtlasDevice[size];
        }
    };

    /**
     * Restores only the state BleDevice wrote, because this class adds no fields and does not
     * override writeToParcel.
     */
    protected AtlasDevice(Parcel in) {
        super(in);
    }

    public AtlasDevice(BluetoothDevice device) throws DeviceTypeNotSupportedException {
        super(device);
    }

    public AtlasDevice(BluetoothDevice device, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(device, address, name, type);
    }

    @Override
    protected BleConnection createBleConnection(Context context, DeviceCallback deviceCallback, Executor callbackExecutor) {
        return new AtlasConnection(this, context, deviceCallback, callbackExecutor);
    }
}
