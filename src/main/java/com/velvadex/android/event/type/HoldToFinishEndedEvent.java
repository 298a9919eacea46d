/*
 * Immutable event with one outcome flag set in the constructor; getEventName returns the class
 * name, which toString prints.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the user let go of the finish button; successful when it was held long enough.
 */
public class HoldToFinishEndedEvent extends AbstractEvent {
	private final boolean successful;

	public HoldToFinishEndedEvent(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}


	@Override
	public String getEventName() {
		return "HoldToFinishEndedEvent";
	}
}
