/*
 * Immutable result of a firmware check for one shoe: a success flag, the offered
 * DeviceFirmwareVersion and the shoe's address, all fixed at construction. The address lets a
 * listener match the result to the shoe it is showing.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;

/**
 * Result of checking a shoe for a firmware update: the firmware version the server offers, or null when the check failed.
 */
public class AtlasFirmwareCheckRequiredEvent extends AbstractEvent {
	private final boolean success;
	/**
	 * Kept apart from the success flag, so readers can test isSuccess before touching the version.
	 */
	private final DeviceFirmwareVersion deviceFirmwareVersion;
	private final String deviceAddress;

	public AtlasFirmwareCheckRequiredEvent(boolean success, DeviceFirmwareVersion deviceFirmwareVersion, String deviceAddress) {
		this.success = success;
		this.deviceFirmwareVersion = deviceFirmwareVersion;
		this.deviceAddress = deviceAddress;
	}

	public boolean isSuccess() {
		return success;
	}

	public DeviceFirmwareVersion getDeviceFirmwareVersion() {
		return deviceFirmwareVersion;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}


	@Override
	public String getEventName() {
		return "AtlasFirmwareCheckRequiredEvent";
	}
}
