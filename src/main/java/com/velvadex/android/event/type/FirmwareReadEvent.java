/*
 * Event that pairs a firmware revision string with the device wrapper it was read for. Both values
 * are fixed at construction.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.device.atlas.AtlasDeviceWrapper;

public class FirmwareReadEvent {
	
	private String firmware;
	private AtlasDeviceWrapper deviceWrapper;
	
	public FirmwareReadEvent(String firmwareRevision, AtlasDeviceWrapper deviceWrapper) {
		// The firmwareRevision argument is stored in the field named firmware.
		this.firmware = firmwareRevision;
		this.deviceWrapper = deviceWrapper;
	}

	public String getFirmware() {
		return firmware;
	}
	
	public AtlasDeviceWrapper getDeviceWrapper() {
		return deviceWrapper;
	}
}
