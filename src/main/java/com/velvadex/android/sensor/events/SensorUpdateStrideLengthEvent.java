/*
 * An AbstractEvent that holds a current and an average stride length as floats, both fixed at
 * construction.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.event.type.AbstractEvent;

public class SensorUpdateStrideLengthEvent  extends AbstractEvent{

	private float currentStride;
	private float averageStride;

	public SensorUpdateStrideLengthEvent(float currentStride, float averageStride){
		this.currentStride = currentStride;
		this.averageStride = averageStride;
	}
	
	@Override
	public String getEventName() {
		// Returns a fixed literal, so every instance reports the same event name.
		return "SensorUpdateStrideLengthEvent";
	}
	
	public float getAverageStride(){
		return averageStride;
	}

	public float getCurrentStride(){
		return currentStride;
	}
}
