/*
 * Checked exception that carries a message about a failed BLE request.
 */
package com.ua.qualevel.core;

/**
 * A Bluetooth LE operation failed.
 */
public class BleException extends Exception {

    public BleException(String message) {
        super(message);
    }
}
