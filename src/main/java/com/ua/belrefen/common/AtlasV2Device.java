/*
 * An Atlas V2 device type whose one added behaviour is supplying an AtlasV2Connection when the
 * base BleDevice asks for a connection. Parcel reading and writing are left entirely to BleDevice.
 */
package com.ua.belrefen.common;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;

import java.util.concurrent.Executor;

public class AtlasV2Device extends BleDevice {


    /**
     * Typed as Creator<BleDevice> but builds AtlasV2Device instances, so a device read back from a
     * Parcel is still this subclass and still creates AtlasV2Connection.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public AtlasV2Device createFromParcel(Parcel source) {
            return new AtlasV2Device(source);
        }

        @Override
        public AtlasV2Device[] newArray(int size) {
            return new AtlasV2Device[size];
        }
    };

    protected AtlasV2Device(Parcel in) {
        super(in);
    }

    public AtlasV2Device(BluetoothDevice device) throws DeviceTypeNotSupportedException {
        super(device);
    }

    public AtlasV2Device(BluetoothDevice device, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(device, address, name, type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields are added here, so writing stays symmetric with the Parcel constructor through
        // the superclass.
        super.writeToParcel(dest, flags);
    }

    @Override
    protected BleConnection createBleConnection(Context context, DeviceCallback deviceCallback, Executor callbackExecutor) {
        // The connection gets this device plus the caller's context, callback and executor; that
        // executor is also the one each feature receives.
        AtlasV2Connection atlasV2Connection = new AtlasV2Connection(this, context, deviceCallback, callbackExecutor);
        return atlasV2Connection;
    }

}
