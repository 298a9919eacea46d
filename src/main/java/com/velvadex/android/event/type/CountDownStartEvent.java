/*
 * Carries no data; only its type and its event name matter.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the delayed start countdown begins.
 */
public class CountDownStartEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "CountDownStartEvent";
	}
}
