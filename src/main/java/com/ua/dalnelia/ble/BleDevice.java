/*
 * Represents a remote device reached over BLE and opens connections to it. Both public
 * constructors accept only LE, dual-mode or unknown types, and they throw
 * DeviceTypeNotSupportedException for a null device or any other type. connect builds a
 * BleConnection through the overridable createBleConnection and applies the strategy. It then
 * reports a "connecting" event labelled "manual" and starts GATT creation. Parceling is left to
 * Device, and the parcel constructor does no type check.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.ConnectStrategy;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.analytics.AnalyticsPayload;
import com.ua.dalnelia.analytics.UaDeviceAnalyticsManager;

import java.util.concurrent.Executor;

/**
 * {@link BleDevice} handles the communication over BLE with a remote device.
 * <p/>
 * A connection to the remote device is opened by calling {@link #connect(Context, ConnectStrategy,
 * DeviceCallback, Executor)}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleDevice extends Device{

    private static final String TAG = BleDevice.class.getSimpleName();

    public BleDevice(BluetoothDevice btDevice) throws DeviceTypeNotSupportedException {
        // super must come first, so Device already holds the device before the null check runs.
        super(btDevice);

        if(null == btDevice) {
            throw new DeviceTypeNotSupportedException("btDevice is null");
        }

        // The type is read from the platform device here, whereas the second constructor checks
        // the type passed in.
        int type = btDevice.getType();
        if (!isValidType(type)) {
            throw new DeviceTypeNotSupportedException(btDevice.getName(),btDevice.getAddress(),type);
        }
    }

    public BleDevice(BluetoothDevice btDevice, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(btDevice, address, name, type);
        if(null == btDevice) {
            throw new DeviceTypeNotSupportedException("btDevice is null");
        }

        // The passed type is checked, not btDevice.getType(), so the caller's value decides; e.g.
        // DEVICE_TYPE_UNKNOWN is accepted for any device.
        if (!isValidType(type)) {
            throw new DeviceTypeNotSupportedException(name, address, type);
        }
    }


    private boolean isValidType(int type) {
        // Only classic and values outside these three are refused, so a device whose type is
        // unknown can still be built.
        return type == BluetoothDevice.DEVICE_TYPE_LE ||
                type == BluetoothDevice.DEVICE_TYPE_DUAL ||
                type == BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }


    // ================================================================================
    // Parcelable
    // ================================================================================

    protected BleDevice(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    // ================================================================================
    // Connections
    // ================================================================================

    @Override
    protected final DeviceConnection connect(Context context,
                                             ConnectStrategy connectStrategy,
                                             DeviceCallback deviceCallback,
                                             Executor callbackExecutor) {
        // Passes a delay of 0; because this overload is final, subclasses change behaviour through
        // the five-argument connect or createBleConnection.
        return connect(context, connectStrategy, deviceCallback, callbackExecutor, 0);
    }


    @Override
    protected DeviceConnection connect(Context context,
                                             ConnectStrategy connectStrategy,
                                             DeviceCallback deviceCallback,
                                             Executor callbackExecutor,
                                             long disconnectDelayMillis) {

        // Stays null for classic or unrecognised types, so callers must handle a null connection.
        BleConnection connection = null;

        DeviceLog.debug("%s Connecting to %s", TAG, getName() == null ? "" : getName());

        switch (getType()) {
            case BluetoothDevice.DEVICE_TYPE_LE:
            case BluetoothDevice.DEVICE_TYPE_DUAL:
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                connection = createBleConnection(context, deviceCallback, callbackExecutor);
                // The strategy is applied before createGatt, so it is in place when GATT creation
                // starts.
                connection.setConnectStrategy(connectStrategy);
                AnalyticsPayload conPayload = new AnalyticsPayload.Builder()
                        .setEvent("connecting")
                        .setLabel("manual")
                        .build();
                // Each registered module may return its own category for this device; modules
                // returning null or empty are skipped.
                UaDeviceAnalyticsManager.getInstance().trackDeviceEventWithObject(this, conPayload);
                // Runs last, after setup and reporting; disconnectDelayMillis is passed through
                // unchanged.
                connection.createGatt(context, disconnectDelayMillis);
                break;
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                DeviceLog.debug("%s Can't connect to bluetooth classic device.", TAG);
                break;
            default:
                break;
        }

        return connection;
    }

    /**
     * Hook for subclasses to supply their own BleConnection built from this device, context,
     * callback and executor.
     */
    protected BleConnection createBleConnection(Context context, DeviceCallback callback, Executor callbackExecutor) {
        return new BleConnection(this, context, callback, callbackExecutor);
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only Device's fields, matching the parcel constructor, which only calls super.
        super.writeToParcel(dest, flags);
    }
}
