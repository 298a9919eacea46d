/*
 * Adds no state; its constructor forwards the four cadence values unchanged to
 * SensorUpdateCadence.
 */
package com.velvadex.android.sensor.events;

public class SensorUpdateCyclingCadence extends SensorUpdateCadence {

	public SensorUpdateCyclingCadence(int initialCadence,
			int averageCadence,
			int maxCadence,
			int numCadence) {

		super(initialCadence, averageCadence, maxCadence, numCadence);
	}
}
