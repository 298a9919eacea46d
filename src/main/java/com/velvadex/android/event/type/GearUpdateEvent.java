/*
 * Event that names itself and carries one device address, fixed at construction.
 */
package com.velvadex.android.event.type;

public class GearUpdateEvent extends AbstractEvent {

	/**
	 * Package-private, so classes in this package can read or change it directly.
	 */
	String deviceAddress;
	
	public GearUpdateEvent(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	
	@Override
	public String getEventName() {
		return "GearUpdateEvent";
	}
	
	public String getDeviceAddress() {
		return deviceAddress;
	}

}
