/*
 * Carries no value, only the signal; its name is the class name.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a new bike cadence value was recorded.
 */
public class BikeCadenceEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "BikeCadenceEvent";
	}
}
