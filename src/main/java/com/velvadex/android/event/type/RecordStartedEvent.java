/*
 * Event sent when recording starts. It carries one flag, read through isSpeed.
 */
package com.velvadex.android.event.type;

public class RecordStartedEvent extends AbstractEvent {
	
	private boolean mSpeed;
	
	public RecordStartedEvent(boolean speed) {
		mSpeed = speed;
	}
	
	public boolean isSpeed() {
		return mSpeed;
	}

	@Override
	public String getEventName() {
		return "RecordStartedEvent";
	}
}
