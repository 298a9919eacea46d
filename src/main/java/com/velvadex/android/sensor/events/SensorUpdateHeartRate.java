/*
 * Carries four boxed heart rate values from the sensor code to subscribers; boxing lets any of
 * them be absent.
 */
package com.velvadex.android.sensor.events;

/**
 * Heart rate readings: the instant value, then average, max and min. Outside a recording only the
 * instant value is known and the others are null.
 */
public class SensorUpdateHeartRate {

	/**
	 * Any of the four may be null, so unboxing a getter's result into an int throws
	 * NullPointerException when that value is missing.
	 */
	private Integer mHeartRate;
	private Integer mAverageHeartRate;
	private Integer mMaxHeartRate;
	private Integer mMinHeartRate;

	public SensorUpdateHeartRate(Integer heartRate, Integer averageHeartRate, Integer maxHeartRate, Integer minHeartRate) {
		mHeartRate = heartRate;
		mAverageHeartRate = averageHeartRate;
		mMaxHeartRate = maxHeartRate;
		mMinHeartRate = minHeartRate;
	}

	public Integer getHeartRate() {
		return mHeartRate;
	}

	public Integer getAverageHeartRate() {
		return mAverageHeartRate;
	}

	public Integer getMaxHeartRate() {
		return mMaxHeartRate;
	}

	public Integer getMinHeartRate() {
		return mMinHeartRate;
	}
}
