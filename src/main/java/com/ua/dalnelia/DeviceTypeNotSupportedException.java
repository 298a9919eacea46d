package com.ua.dalnelia;

/**
 * Thrown when the Bluetooth device type is not supported.
 */
public class DeviceTypeNotSupportedException extends Exception {

    public DeviceTypeNotSupportedException(String message) {
        super(message);
    }

    public DeviceTypeNotSupportedException(final String deviceName, final String deviceAddr, final int type) {
        // Used when a device is expected to be LE but reports another type; type is the raw int
        // passed in.
        super(String.format("LE type expected for %s-%s, but got type: %s", deviceName, deviceAddr, type));
    }

}
