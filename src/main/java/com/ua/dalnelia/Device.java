package com.ua.dalnelia;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.Executor;

/**
 * A base Device type that has common data between all device types. This class is exposed
 * to allow for easy extension of the SDK to support new device types.
 */
@TargetApi(18)
public abstract class Device implements Parcelable {
    /**
     * STATUS_* values are reused as the DeviceCallback STATE_* constants and must stay distinct
     * from the negative callback codes.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTING = 3;

    /**
     * Device types are mapped to these constants rather than stored as the raw BluetoothDevice
     * type values.
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_CLASSIC = 1;
    public static final int DEVICE_TYPE_LE = 2;
    public static final int DEVICE_TYPE_DUAL = 3;

    /**
     * Shared zero-length array returned for a missing scan record, so callers never receive null.
     */
    private static final byte[] EMPTY_ARRAY = new byte[0];

    private String name;
    private String address;
    private int type;
    private String serialNumber;
    private byte[] scanRecord;

    //
    // Constructor
    //

    /**
     * Device
     *
     * @param btDevice Bluetooth device object. May be null, in which case name, address and type are left unset.
     */
    public Device(BluetoothDevice btDevice) {
        mBtDevice = btDevice;

        if (mBtDevice != null) {
            // A null or empty advertised name leaves name unset (null) instead of storing an empty
            // string.
            if (mBtDevice.getName() != null && !mBtDevice.getName().isEmpty()) {
                this.name = btDevice.getName();
            }

            if (mBtDevice.getAddress() != null && !mBtDevice.getAddress().isEmpty()) {
                this.address = mBtDevice.getAddress();
            }

            // Unrecognised Bluetooth types fall back to DEVICE_TYPE_UNKNOWN.
            switch (mBtDevice.getType()) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    this.type = DEVICE_TYPE_CLASSIC;
                    break;
                case BluetoothDevice.DEVICE_TYPE_LE:
                    this.type = DEVICE_TYPE_LE;
                    break;
                case BluetoothDevice.DEVICE_TYPE_DUAL:
                    this.type = DEVICE_TYPE_DUAL;
                    break;
                default:
                    this.type = DEVICE_TYPE_UNKNOWN;
                    break;
            }
        }
    }

    /**
     * To be used by Device Module to create.
     */
    public Device(BluetoothDevice btDevice, String address, String name, int type) {
        this.mBtDevice = btDevice;
        this.address = address;
        this.name = name;
        this.type = type;
    }

    /**
     * Parcelable Constructor.
     * @param in Parcel to construct object from
     */
    protected Device(Parcel in) {
        // The read order must match writeToParcel exactly: device, address, name, type, serial,
        // scan record.
        this.mBtDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.address = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.serialNumber = in.readString();
        this.scanRecord = in.createByteArray();
    }


    public String getName() {
        return name;
    }

    /**
     * Updates and returns the advertise name associated with this device. If Bluetooth is turned on and the device is
     * connected the device name will be updated. If Bluetooth is off or the device is disconnected then the last name
     * retrieved will be returned.
     *
     * @return Bluetooth advertise name
     */
    public String updateName() {
        if (mBtDevice != null) {
            //Will return null if BT is turned off.
            String btName = mBtDevice.getName();
            if (btName != null) {
                name = btName;
            }
        }

        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    /**
     * Get the Bluetooth device object representing the Bluetooth device corresponding to this device.
     */
    public BluetoothDevice getBluetoothDevice() {
        return mBtDevice;
    }

    /**
     * Bluetooth reference for the device.
     */
    private final BluetoothDevice mBtDevice;


    //
    // Parcelable
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to the field order here must be mirrored in the Parcel constructor.
        dest.writeParcelable(mBtDevice, 0);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.serialNumber);
        dest.writeByteArray(this.scanRecord);
    }

    //
    // Getters & Setters
    //

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public byte[] getScanRecord() {
        // An empty record is returned as the shared empty array too, so both null and empty yield
        // the same instance.
        return (scanRecord != null && scanRecord.length > 0 ? scanRecord : EMPTY_ARRAY);
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }


    //
    // Abstracts
    //

    /**
     * Attempt to connect to the device now. This method is non-blocking, and implementers must use a
     * {@link DeviceCallback} to inform the caller when the connection has been set up, or if an error occurs.
     * Before making this call, please be sure to grab an instance of a {@link DeviceConnection}
     *
     * @param context         A context that will be used for performing actual connection tasks to a remote device.
     * @param connectStrategy A strategy used to connect the device to this application
     * @param deviceCallback  Callback triggered when changes to status of the connection have been detected
     * @param callbackThread  executor which to make callbacks on
     * @return An interface for communicating with the device
     */
    protected abstract DeviceConnection connect(Context context, ConnectStrategy connectStrategy, DeviceCallback deviceCallback, Executor callbackThread);

    /**
     * Attempt to connect to the device now. This method is non-blocking, and implementers must use a
     * {@link DeviceCallback} to inform the caller when the connection has been set up, or if an error occurs.
     * Before making this call, please be sure to grab an instance of a {@link DeviceConnection}
     *
     * @param context the application's context
     * @param timeoutInMs time to wait until connected state achieved
     * @param connectStrategy ConnectStrategy object.
     * @param deviceCallback Implement this class to receive notifications on status changes
     * @param callbackThread  executor which to make callbacks on
     * @return DeviceConnection object to communicate with a remote device
     */
    protected abstract DeviceConnection connect(Context context, ConnectStrategy connectStrategy, DeviceCallback deviceCallback, Executor callbackThread, final long timeoutInMs);

}
