/*
 * Mutable snapshot of GPS state: whether GPS is enabled, whether it has a fix, total and used
 * satellite counts, accuracy and grade. It is built empty and filled through the setters. equals
 * and hashCode cover all six fields, so two snapshots with the same readings compare equal.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.sensor.gps.LocationAccuracyGrade;

public class GpsStatusEvent extends AbstractEvent {
	
	private boolean gpsEnabled;
	private boolean gpsFix;
	private int satellitesTotal;
	private int satellitesUsed;
	
	private float accuracy;
	private LocationAccuracyGrade grade;
	
	/**
	 * Fields keep Java defaults until set: false, 0, 0.0f and a null grade.
	 */
	public GpsStatusEvent() {
		// Do nothing
	}
	
	@Override
	public String getEventName() {
		return "GpsStatusEvent";
	}
	
	public boolean isGpsEnabled() {
		return gpsEnabled;
	}
	public void setGpsEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}
	public boolean isGpsFix() {
		return gpsFix;
	}
	public void setGpsFix(boolean gpsFix) {
		this.gpsFix = gpsFix;
	}
	public int getSatellitesTotal() {
		return satellitesTotal;
	}
	public void setSatellitesTotal(int satellitesTotal) {
		this.satellitesTotal = satellitesTotal;
	}
	public int getSatellitesUsed() {
		return satellitesUsed;
	}
	public void setSatellitesUsed(int satellitesUsed) {
		this.satellitesUsed = satellitesUsed;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public LocationAccuracyGrade getGrade() {
		return grade;
	}

	public void setGrade(LocationAccuracyGrade grade) {
		this.grade = grade;
	}	

	/**
	 * Uses the multiply-by-31 pattern. For a fresh event the steps are: 1, then 31 for accuracy
	 * bits 0, then 2198 (961+1237 for false), then 69375, then 2150625 for the null grade, then
	 * 66669375, then 2066750625.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(accuracy);
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (gpsEnabled ? 1231 : 1237);
		result = prime * result + (gpsFix ? 1231 : 1237);
		result = prime * result + ((grade == null) ? 0 : grade.hashCode());
		result = prime * result + satellitesTotal;
		result = prime * result + satellitesUsed;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a GpsStatusEvent.
		if (getClass() != obj.getClass())
			return false;
		GpsStatusEvent other = (GpsStatusEvent) obj;
		// Compares raw bits, so NaN equals NaN while 0.0f and -0.0f differ, which keeps this in
		// line with hashCode.
		if (Float.floatToIntBits(accuracy) != Float
				.floatToIntBits(other.accuracy))
			return false;
		if (gpsEnabled != other.gpsEnabled)
			return false;
		if (gpsFix != other.gpsFix)
			return false;
		// Grades are compared with !=, so they count as equal only when they are the same instance
		// or both null.
		if (grade != other.grade)
			return false;
		if (satellitesTotal != other.satellitesTotal)
			return false;
		if (satellitesUsed != other.satellitesUsed)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GpsStatusEvent [gpsEnabled=" + gpsEnabled + ", gpsFix="
				+ gpsFix + ", satellitesTotal=" + satellitesTotal
				+ ", satellitesUsed=" + satellitesUsed + ", accuracy="
				+ accuracy + ", grade=" + grade + "]";
	}
}
