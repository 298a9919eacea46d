package com.velvadex.android.sensor.events;

/**
 * Bluetooth is unavailable for a BTLE sensor scan (no connected adapter).
 */
public class SensorBluetoothErrorEvent {
}
