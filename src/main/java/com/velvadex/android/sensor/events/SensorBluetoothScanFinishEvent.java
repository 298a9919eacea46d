package com.velvadex.android.sensor.events;

/**
 * A BTLE scan for sensors has finished.
 */
public class SensorBluetoothScanFinishEvent {
}
