/*
 * Immutable event holding the milliseconds left as a long, fixed at construction; for example,
 * 3000 means three seconds remain.
 */
package com.velvadex.android.event.type;

/**
 * Posted each tick of the delayed start countdown with the time left.
 */
public class CountDownEvent extends AbstractEvent {
	private final long millisLeft;

	public CountDownEvent(long millisLeft) {
		this.millisLeft = millisLeft;
	}

	public long getMillisLeft() {
		return millisLeft;
	}


	@Override
	public String getEventName() {
		return "CountDownEvent";
	}
}
