/*
 * Holds the two UUIDs as strings; the classes that use them turn them into UUID objects with
 * UUID.fromString before comparing them with discovered characteristics.
 */
package com.velvadex.android.sensor.btle;

/**
 * GATT UUIDs of the Bluetooth heart rate profile used by the native BLE sensors.
 */
public class BleGattAttributes {
    public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
