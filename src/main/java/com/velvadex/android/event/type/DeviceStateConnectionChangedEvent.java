/*
 * Event that reports a device connection change: an integer status, the sensor type, an address
 * and a serial number. All four are stored as passed, with no check. Only the sensor type can be
 * changed after construction.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.sensor.HwSensorEnum;

public class DeviceStateConnectionChangedEvent {
	
	private int status;
	private HwSensorEnum sensorType;
	private String address;
	private String serialNumber;

	public DeviceStateConnectionChangedEvent(int status,
			HwSensorEnum sensorType, String address, String serialNumber) {
		this.status = status;
		this.sensorType = sensorType;
		this.address = address;
		this.serialNumber = serialNumber;
	}

	public int getStatus() {
		return status;
	}

	public HwSensorEnum getSensorType() {
		return sensorType;
	}

	public void setSensorType(HwSensorEnum sensorType) {
		this.sensorType = sensorType;
	}

	/**
	 * Returns the address field, exposed under a different name.
	 */
	public String getDeviceAddress() {
		return address;
	}

	public String getSerialNumber() {
		return serialNumber;
	}
}
