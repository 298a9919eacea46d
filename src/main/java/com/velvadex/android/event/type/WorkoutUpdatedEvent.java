/*
 * Event that names itself and carries a Workout, which can be replaced after construction through
 * setWorkout.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.workout.Workout;

public class WorkoutUpdatedEvent extends AbstractEvent {

	private Workout workout;
	
	public WorkoutUpdatedEvent(Workout workout) {
		this.workout = workout;
	}
	
	@Override
	public String getEventName() {
		return "WorkoutUpdatedEvent";
	}

	public Workout getWorkout() {
		return workout;
	}

	public void setWorkout(Workout workout) {
		this.workout = workout;
	}
}
