/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a shoe reported that it detected the start of a run on its own.
 */
public class AtlasAutoStartDataReadEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "AtlasAutoStartDataReadEvent";
	}
}
