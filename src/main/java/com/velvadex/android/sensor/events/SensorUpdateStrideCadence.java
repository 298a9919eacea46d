/*
 * Adds no state; its constructor passes all four cadence values unchanged to SensorUpdateCadence.
 */
package com.velvadex.android.sensor.events;

public class SensorUpdateStrideCadence extends SensorUpdateCadence {

	public SensorUpdateStrideCadence(int initialCadence,
			int averageCadence,
			int maxCadence,
			int numCadence) {

		super(initialCadence, averageCadence, maxCadence, numCadence);
	}
	
}
