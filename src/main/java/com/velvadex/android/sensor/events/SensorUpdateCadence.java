/*
 * Carries four integer cadence values that are set once in the constructor and only read
 * afterwards, since the class has no setters.
 */
package com.velvadex.android.sensor.events;

/**
 * Cadence readings of a sensor: the instant value, then average, max and min (the last is passed
 * as numCadence by the subclasses). Subclasses tell cycling and stride cadence apart by type.
 */
public class SensorUpdateCadence {

	/**
	 * Each value is stored as passed, with no range or ordering checks between the four.
	 */
	private int mInitialCadence;
	private int mAverageCadence;
	private int mMaxCadence;
	private int mNumCadence;

	public SensorUpdateCadence(int initialCadence,
			int averageCadence,
			int maxCadence,
			int numCadence) {

		mInitialCadence = initialCadence;
		mAverageCadence = averageCadence;
		mMaxCadence = maxCadence;
		mNumCadence = numCadence;
	}

	public int getInitialCadence() {
		return mInitialCadence;
	}

	public int getAverageCadence() {
		return mAverageCadence;
	}

	public int getMaxCadence() {
		return mMaxCadence;
	}

	public int getNumCadence() {
		return mNumCadence;
	}
}
