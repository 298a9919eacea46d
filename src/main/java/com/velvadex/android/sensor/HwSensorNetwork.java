/*
 * Radio network choices for sensors: ANT, BLE, or ANY.
 */
package com.velvadex.android.sensor;

public enum HwSensorNetwork {
	ANY,
	ANT,
	BLE;
}
