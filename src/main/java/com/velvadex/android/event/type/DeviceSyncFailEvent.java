/*
 * Carries no data, not even the device address; only the signal.
 */
package com.velvadex.android.event.type;

/**
 * Posted when importing the workouts of a shoe failed.
 */
public class DeviceSyncFailEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "DeviceSyncFailEvent";
	}
}
