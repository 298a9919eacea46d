/*
 * Carries one HwSensorManager connection state, set at construction and read back through
 * getConnectionState; the class has no setter.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensorManager;

public class SensorConnectButtonEvent {

	private HwSensorManager.ConnectionState mConnectionState;
	
	public SensorConnectButtonEvent(HwSensorManager.ConnectionState connectionState) {
		mConnectionState = connectionState;
	}
	
	public HwSensorManager.ConnectionState getConnectionState() {
		return mConnectionState;
	}
}
