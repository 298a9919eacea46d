/*
 * Carries no data; the event type alone is the signal, named after the class.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the lifetime stats of a shoe were read.
 */
public class AtlasLifetimeStatsFetchEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "AtlasLifetimeStatsFetchEvent";
	}
}
