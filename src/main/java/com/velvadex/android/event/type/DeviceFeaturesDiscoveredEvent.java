/*
 * Immutable event pairing a success flag with the device address, so one event gives both the
 * outcome and the device it concerns; both are fixed at construction.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the features of a connected device were discovered, or their discovery failed.
 */
public class DeviceFeaturesDiscoveredEvent extends AbstractEvent {
	private final boolean success;
	private final String deviceAddress;

	public DeviceFeaturesDiscoveredEvent(boolean success, String deviceAddress) {
		this.success = success;
		this.deviceAddress = deviceAddress;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}


	@Override
	public String getEventName() {
		return "DeviceFeaturesDiscoveredEvent";
	}
}
