/*
 * Immutable event holding one flag, startedByRemote, set in the constructor and read back
 * unchanged; getEventName returns the class name.
 */
package com.velvadex.android.event.type;

/**
 * Posted when the recorded workout was saved; startedByRemote tells whether a remote (watch, headset) saved it.
 */
public class RecordSavedEvent extends AbstractEvent {
	private final boolean startedByRemote;

	public RecordSavedEvent(boolean startedByRemote) {
		this.startedByRemote = startedByRemote;
	}

	public boolean isStartedByRemote() {
		return startedByRemote;
	}


	@Override
	public String getEventName() {
		return "RecordSavedEvent";
	}
}
