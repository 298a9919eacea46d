/*
 * Immutable event carrying the newly chosen ActivityType, set once in the constructor;
 * getEventName returns the class name, which toString also prints.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.activitytype.ActivityType;

/**
 * Posted when the activity type chosen for recording changes.
 */
public class ActivityTypeChangedEvent extends AbstractEvent {
	private final ActivityType activityType;

	public ActivityTypeChangedEvent(ActivityType activityType) {
		this.activityType = activityType;
	}

	public ActivityType getActivityType() {
		return activityType;
	}


	@Override
	public String getEventName() {
		return "ActivityTypeChangedEvent";
	}
}
