/*
 * Immutable event holding the serial number string as reported, set in the constructor and
 * returned unchanged.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a device reported its serial number.
 */
public class SerialNumberReadEvent extends AbstractEvent {
	private final String serialNumber;

	public SerialNumberReadEvent(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}


	@Override
	public String getEventName() {
		return "SerialNumberReadEvent";
	}
}
