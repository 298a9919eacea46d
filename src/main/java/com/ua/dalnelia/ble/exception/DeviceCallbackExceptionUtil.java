/*
 * Turns a BluetoothGatt status code into a BleDeviceCallbackException with a readable label, or
 * into null when the status is success. Each listed GATT error constant gets its own label. Any
 * other value gets a generic label, so callers only need a null check to tell success from
 * failure.
 */
package com.ua.dalnelia.ble.exception;

import android.bluetooth.BluetoothGatt;

import com.ua.dalnelia.exception.DeviceCallbackException;

public class DeviceCallbackExceptionUtil {

    /**
     * Example: GATT_WRITE_NOT_PERMITTED gives the message "Write not permitted 3 (0x03)". An
     * unlisted value such as 200 falls to the default branch and gives "Unknown Exception 200
     * (0xC8)". The raw status is kept as the error code in every case.
     */
    public static DeviceCallbackException getDiscoveredCallbackException(int status) {
        DeviceCallbackException exception = null;
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                // doesn't need an exception
                break;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                exception = new BleDeviceCallbackException("Read not permitted", status);
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                exception = new BleDeviceCallbackException("Write not permitted", status);
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                exception = new BleDeviceCallbackException("Insufficient Authentication", status);
                break;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                exception = new BleDeviceCallbackException("Request not supported", status);
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                exception = new BleDeviceCallbackException("Insufficient Encryption", status);
                break;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                exception = new BleDeviceCallbackException("Invalid Offset", status);
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                exception = new BleDeviceCallbackException("Invalid Attribute Length", status);
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                exception = new BleDeviceCallbackException("Connection Congested", status);
                break;
            case BluetoothGatt.GATT_FAILURE:
                exception = new BleDeviceCallbackException("Failure", status);
                break;
            // Catches every status not listed above, so new or vendor codes still produce an
            // exception rather than being treated as success.
            default:
                exception = new BleDeviceCallbackException("Unknown Exception", status);
                break;
        }
        // Null only for GATT_SUCCESS; every other status yields a non-null exception.
        return exception;
    }
}
