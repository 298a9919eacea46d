package com.velvadex.android.sensor.events;

/**
 * The chosen BTLE sensor is not paired, so the Bluetooth settings screen should be opened.
 */
public class SensorSettingsActivityEvent {
}
