package com.ua.dalnelia.core.features.heartrate;

/**
 * A heart rate measurement value, with optional energy expended and R-R interval values.
 */
public class HeartRateMeasurement {

    /**
     * Energy value to use when no energy reading was sent; check isEnergyExpendedPresent rather
     * than comparing with zero.
     */
    public static final long NO_ENERGY_MEASUREMENT = 0;
    private int heartRate;
    private long energyExpended;
    /**
     * The array is stored and returned as given, so changes by the caller are seen by every
     * holder.
     */
    private int[] rrValue;
    /**
     * These flags say whether the optional fields carry real data; read the values only when the
     * matching flag is true.
     */
    private boolean energyExpendedPresent;
    private boolean rrValuePresent;
    private long timeStamp;

    public HeartRateMeasurement(int heartRate, long energyExpended, int[] rrValue,
                                boolean energyExpendedPresent, boolean rrValuePresent, long timeStamp) {
        this.heartRate = heartRate;
        this.energyExpended = energyExpended;
        this.rrValue = rrValue;
        this.energyExpendedPresent = energyExpendedPresent;
        this.rrValuePresent = rrValuePresent;
        this.timeStamp = timeStamp;
    }

    /**
     * @return the heart rate value in S.I. units of beats per minute.
     */
    public int getHeartRate() {
        return heartRate;
    }

    /**
     * @return the Energy Expended is the most recently calculated counter of kilo joules expended.
     */
    public long getEnergyExpended() {
        return energyExpended;
    }

    /**
     * @return the R-R interval values recorded with this heart rate measurement.
     */
    public int[] getRrValue() {
        // Returns the same array instance that was passed in, not a copy.
        return rrValue;
    }

    public boolean isEnergyExpendedPresent() {
        return energyExpendedPresent;
    }

    public boolean isRrValuePresent() {
        return rrValuePresent;
    }

    /**
     * @return the timestamp of this measurement.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

}
