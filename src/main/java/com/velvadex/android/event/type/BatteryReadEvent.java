/*
 * Immutable event wrapping the SDK's BatteryMeasurement as received; the reference is stored
 * without reading it, and getEventName gives the class name.
 */
package com.velvadex.android.event.type;

import com.ua.dalnelia.core.features.battery.BatteryMeasurement;

/**
 * Posted when a device reported its battery level.
 */
public class BatteryReadEvent extends AbstractEvent {
	private final BatteryMeasurement batteryMeasurement;

	public BatteryReadEvent(BatteryMeasurement batteryMeasurement) {
		this.batteryMeasurement = batteryMeasurement;
	}

	public BatteryMeasurement getBatteryMeasurement() {
		return batteryMeasurement;
	}


	@Override
	public String getEventName() {
		return "BatteryReadEvent";
	}
}
