/*
 * Pairs an HwSensor with a long time value, both fixed at construction and exposed only through
 * getters.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensor;

public class SensorUpdateDistance {

	private HwSensor mSensor;
	private long mTime;

	public SensorUpdateDistance(HwSensor sensor, long time) {
		mSensor = sensor;
		mTime = time;
	}

	public HwSensor getSensor() {
		return mSensor;
	}
	
	public long getTime() {
		return mTime;
	}
}
