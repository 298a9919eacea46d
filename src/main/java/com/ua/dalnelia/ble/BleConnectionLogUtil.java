/*
 * Builds readable log lines for BLE connection state changes. getLog joins a title for the new
 * state with the device's name and address. For a disconnect it also appends the state, the raw
 * status and a reason looked up in BleGattStatusCode. A missing device, name or address becomes an
 * empty string rather than "null".
 */
package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.ua.dalnelia.DeviceCallback;

public class BleConnectionLogUtil {

    public static String getLog(BluetoothDevice device, int newState, int status){
        String deviceName = "";
        String deviceAddress = "";

        // A null device still yields a log line, with both fields empty.
        if (device != null) {
            if (device.getName() != null) {
                deviceName = device.getName();
            }
            if (device.getAddress() != null) {
                deviceAddress = device.getAddress();
            }
        }

        StringBuilder logBuilder = new StringBuilder();
        // No separator is added between title and device info, giving e.g. "Device
        // Disconnected.Device Name: Band Device ID: " followed by the address.
        logBuilder.append(getLogTitleForState(newState)).append(getDeviceInfoLogParams(deviceName, deviceAddress));

        // Only disconnects get the extra details; e.g. status 8 appends " State: Disconnected
        // Status: 8 Reason: Out Of Range".
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            logBuilder.append(getLogParametersForDisconnected(newState, status));
        }

        return logBuilder.toString();
    }

    public static String getLogTitleForState(int newState) {
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                return "Device Connected.";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "Device Disconnected.";
            default:
                return "Device Connection Changed.";
        }
    }

    public static String getDeviceInfoLogParams(String deviceName, String deviceAddress) {
        return "Device Name: " + deviceName + " Device ID: " + deviceAddress;
    }

    public static String getLogParametersForDisconnected(int newState, int status) {
       // A status missing from BleGattStatusCode gives the reason "Unknown".
       return " State: " + getReadableState(newState)
                + " Status: " + String.valueOf(status)
                + " Reason: " + BleGattStatusCode.getCodeFromValue(status).getReason();
    }

    public static String getReadableState(int newState) {
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                return "Connected";
            case BluetoothProfile.STATE_CONNECTING:
                return "Connecting";
            case DeviceCallback.STATE_PROTOCOL_DISABLED:
                return "Protocol Disabled";
            case DeviceCallback.CONNECTION_ERROR:
                return "Connection Error";
            case DeviceCallback.STATE_TIMED_OUT:
                return "Timed Out";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "Disconnected";
        }
        // Reached for any state not listed above, including STATE_DISCONNECTING.
        return "Unknown";
    }



}
