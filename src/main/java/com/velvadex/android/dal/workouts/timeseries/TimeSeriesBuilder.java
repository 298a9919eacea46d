/*
 * Collects the values of one time series point through chained setters and hands itself to the
 * TimeSeries constructor in build. All values are boxed, so anything never set reaches the
 * TimeSeries as null and is treated as a missing measure. The time offset is converted from
 * seconds to milliseconds on the way in. setLocation and the separate coordinate setters write the
 * same three fields, so whichever call comes last wins.
 */
package com.velvadex.android.dal.workouts.timeseries;

import android.location.Location;

public class TimeSeriesBuilder {

    /**
     * Boxed fields let an unset value stay null rather than default to zero.
     */
    private String localId;
    private Long timestamp;
    private Long timeOffset;
    private Integer cyclingCadence;
    private Integer strideCadence;
    private Double strideLength;
    private Double power;
    private Integer steps;
    private Double longitude;
    private Double latitude;
    private Double altitude;
    private Double distance;
    private Integer heartRate;
    public Double speed;
    /**
     * Ground contact time is held and returned here, but it is not among the values the TimeSeries
     * constructor copies.
     */
    private Integer groundContactTime;


    public String getLocalId() {
        return localId;
    }

    public TimeSeriesBuilder setLocalId(String localId) {
        this.localId = localId;
        return this;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Taking a primitive long means the timestamp can be set but not cleared back to null through
     * this setter. setTimeOffset, setDistance and setSpeed work the same way.
     */
    public TimeSeriesBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Long getTimeOffset() {
        return timeOffset;
    }

    /**
     * For example, an offset of 90 seconds is stored as 90000.
     */
    public TimeSeriesBuilder setTimeOffset(long timeOffset) {
        // time offset is given in seconds, stored in milliseconds
        this.timeOffset = timeOffset * 1000;
        return this;
    }

    public Integer getCyclingCadence() {
        return cyclingCadence;
    }

    public TimeSeriesBuilder setCyclingCadence(Integer cyclingCadence) {
        this.cyclingCadence = cyclingCadence;
        return this;
    }

    public Integer getStrideCadence() {
        return strideCadence;
    }

    public TimeSeriesBuilder setStrideCadence(Integer strideCadence) {
        this.strideCadence = strideCadence;
        return this;
    }

    public Double getStrideLength() {
        return strideLength;
    }

    public TimeSeriesBuilder setStrideLength(Double strideLength) {
        this.strideLength = strideLength;
        return this;
    }

    public Double getPower() {
        return power;
    }

    public TimeSeriesBuilder setPower(Double power) {
        this.power = power;
        return this;
    }

    public Integer getSteps() {
        return steps;
    }

    public TimeSeriesBuilder setSteps(Integer steps) {
        this.steps = steps;
        return this;
    }

    /**
     * A null Location is ignored and leaves any earlier coordinates in place. A non-null one
     * overwrites all three coordinates, including values set earlier with setLatitude and the
     * others.
     */
    public TimeSeriesBuilder setLocation(Location location) {
        if (location != null) {
            this.altitude = location.getAltitude();
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }

        return this;
    }

    public Double getLongitude() {
        return longitude;
    }

    public TimeSeriesBuilder setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    public TimeSeriesBuilder setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public Double getAltitude() {
        return altitude;
    }

    public TimeSeriesBuilder setAltitude(Double altitude) {
        this.altitude = altitude;
        return this;
    }

    public Double getDistance() {
        return distance;
    }

    public TimeSeriesBuilder setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public TimeSeriesBuilder setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public Double getSpeed() {
        return speed;
    }

    public TimeSeriesBuilder setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public Integer getGroundContactTime() {
        return groundContactTime;
    }

    public TimeSeriesBuilder setGroundContactTime(int groundContactTime) {
        this.groundContactTime = groundContactTime;
        return this;
    }

    /**
     * Each call creates a new TimeSeries from the current values, so the builder can be changed
     * and built again.
     */
    public TimeSeries build() {

        return new TimeSeries(this);
    }
}
