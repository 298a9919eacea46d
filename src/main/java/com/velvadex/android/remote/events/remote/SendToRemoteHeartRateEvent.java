/*
 * Carries four heart-rate integers (current, average, maximum and zone), set once by the
 * constructor and read through getters, so they reach a receiver as one snapshot.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemoteHeartRateEvent {

    private int mHeartRate;
    private int mHeartRateAverage;
    private int mHeartRateMax;
    private int mHeartRateZone;

    /**
     * All four parameters are ints in the order heartRate, average, max, zone; a swapped pair
     * still compiles, so callers must keep this order.
     */
    public SendToRemoteHeartRateEvent(int heartRate, int heartRateAverage, int heartRateMax, int heartRateZone) {
        mHeartRate = heartRate;
        mHeartRateAverage = heartRateAverage;
        mHeartRateMax = heartRateMax;
        mHeartRateZone = heartRateZone;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public int getHeartRateAverage() {
        return mHeartRateAverage;
    }

    public int getHeartRateMax() {
        return mHeartRateMax;
    }

    public int getHeartRateZone() {
        return mHeartRateZone;
    }
}
