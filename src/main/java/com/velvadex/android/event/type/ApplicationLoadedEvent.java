/*
 * Immutable event with one success flag fixed at construction; getEventName returns the class
 * name, which toString also prints.
 */
package com.velvadex.android.event.type;

/**
 * Posted once the application finished loading at start; success is false when a start step failed.
 */
public class ApplicationLoadedEvent extends AbstractEvent {
	private final boolean success;

	public ApplicationLoadedEvent(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}


	@Override
	public String getEventName() {
		return "ApplicationLoadedEvent";
	}
}
