package com.velvadex.android.sensor;

/**
 * The kinds of data a sensor session reports; each HwSensorEnum constant lists those it sends in
 * its dataUpdates.
 */
public enum HwSensorType {
	/** The Session sends updated values for Time **/
	TIME,
	/** The Session sends updated values of distance **/
	DISTANCE,
	/** The Session sends updated values of Heart Rate **/
	HEART_RATE,
	/** The Session sends updated values of bike cadence **/
	BIKE_CADENCE,
	/** The Session sends updated values of bike power **/
	BIKE_POWER,
	/** The Session sends updated values of walk cadence **/
	WALK_CADENCE,
	/** The Session sends updated values on the step count **/
	STEPS,
	/** The Session sends updated Armour39 data **/
	ARMOUR39,
	/** The Session sends updated weight readings **/
	WEIGHT
}
