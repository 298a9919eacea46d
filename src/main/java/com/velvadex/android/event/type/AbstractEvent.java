/*
 * toString returns the subclass's event name, so logging an event prints that name.
 */
package com.velvadex.android.event.type;

/**
 * Base of the events posted on the EventBus; each names itself for logs and analytics.
 */
public abstract class AbstractEvent {

	public abstract String getEventName();

	@Override
	public String toString() {
		return getEventName();
	}
}
