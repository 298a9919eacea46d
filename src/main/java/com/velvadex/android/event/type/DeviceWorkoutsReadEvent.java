/*
 * Event that carries the serial number of a device together with the list of workouts read for it.
 */
package com.velvadex.android.event.type;

import com.ua.qualevel.workout.AtlasWorkout;

import java.util.List;

public class DeviceWorkoutsReadEvent {
	
	private String serialNumber;
	private List<AtlasWorkout> workouts;
	
	public DeviceWorkoutsReadEvent(String serialNumber, List<AtlasWorkout> workouts) {
		this.serialNumber = serialNumber;
		this.workouts = workouts;
	}
	
	/**
	 * Calls size on the stored list, so a null list given to the constructor makes this throw
	 * NullPointerException.
	 */
	public int getSize() {
		return workouts.size();
	}
	
	public List<AtlasWorkout> getAtlasWorkouts() {
		return workouts;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
}
