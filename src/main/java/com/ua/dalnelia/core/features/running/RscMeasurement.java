/*
 * An immutable value object, filled once in the constructor; BleRscMeasurement fills it after
 * converting the raw units. It does no conversion or validation of its own.
 */
package com.ua.dalnelia.core.features.running;

/**
 * One Running Speed and Cadence measurement, in S.I. units: speed in meters per second, cadence in
 * steps per minute, stride length and total distance in meters. Stride length and total distance
 * are optional; check their present flags before reading them.
 */
public class RscMeasurement {

    private final double instantaneousSpeed;
    private final int instantaneousCadence;
    /**
     * Holds 0 when the stride field was absent, which looks the same as a real 0 unless
     * instantaneousStridePresent is checked.
     */
    private final double instantaneousStride;
    /**
     * Also holds 0 when absent, so check totalDistancePresent before using it.
     */
    private final double totalDistance;
    private final boolean instantaneousStridePresent;
    private final boolean totalDistancePresent;
    /**
     * Comes from flag bit 2 of the raw flags byte.
     */
    private final boolean running;
    /**
     * The parser sets this to System.currentTimeMillis() at parse time, not to a time reported by
     * the sensor.
     */
    private final long timeStamp;

    /**
     * The arguments are stored as given, with no check that a false present flag comes with a 0
     * value.
     */
    public RscMeasurement(double instantaneousSpeed, int instantaneousCadence, double instantaneousStride,
                          double totalDistance, boolean instantaneousStridePresent,
                          boolean totalDistancePresent, boolean running, long timeStamp) {
        this.instantaneousSpeed = instantaneousSpeed;
        this.instantaneousCadence = instantaneousCadence;
        this.instantaneousStride = instantaneousStride;
        this.totalDistance = totalDistance;
        this.instantaneousStridePresent = instantaneousStridePresent;
        this.totalDistancePresent = totalDistancePresent;
        this.running = running;
        this.timeStamp = timeStamp;
    }

    public double getInstantaneousSpeed() {
        return instantaneousSpeed;
    }

    public int getInstantaneousCadence() {
        return instantaneousCadence;
    }

    /**
     * Given in meters, and meaningful only when isInstantaneousStridePresent is true.
     */
    public double getInstantaneousStride() {
        return instantaneousStride;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public boolean isInstantaneousStridePresent() {
        return instantaneousStridePresent;
    }

    public boolean isTotalDistancePresent() {
        return totalDistancePresent;
    }

    /**
     * @return true if the sensor reports running, false for walking
     */
    public boolean isRunning() {
        return running;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
