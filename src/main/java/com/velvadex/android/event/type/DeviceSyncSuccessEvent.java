/*
 * Immutable event holding the address of the synced shoe, fixed at construction and returned as
 * is.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the workouts of a shoe were imported.
 */
public class DeviceSyncSuccessEvent extends AbstractEvent {
	private final String deviceAddress;

	public DeviceSyncSuccessEvent(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}


	@Override
	public String getEventName() {
		return "DeviceSyncSuccessEvent";
	}
}
