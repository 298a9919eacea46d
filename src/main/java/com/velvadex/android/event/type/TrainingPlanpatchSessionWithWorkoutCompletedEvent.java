/*
 * Carries no data; the event type alone is the signal, and its name equals the class name.
 */
package com.velvadex.android.event.type;

/**
 * Posted when a training plan session was linked with the workout that completed it.
 */
public class TrainingPlanpatchSessionWithWorkoutCompletedEvent extends AbstractEvent {

	@Override
	public String getEventName() {
		return "TrainingPlanpatchSessionWithWorkoutCompletedEvent";
	}
}
