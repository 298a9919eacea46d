/*
 * Carries power, average power and maximum power as ints, set once by the constructor in that
 * argument order and exposed through getters, so the three values travel as one snapshot.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemotePowerEvent {

    private int mPower;
    private int mPowerAverage;
    private int mPowerMax;

    public SendToRemotePowerEvent(int power, int powerAverage, int powerMax) {
        mPower = power;
        mPowerAverage = powerAverage;
        mPowerMax = powerMax;
    }

    public int getPower() {
        return mPower;
    }

    public int getPowerAverage() {
        return mPowerAverage;
    }

    public int getPowerMax() {
        return mPowerMax;
    }
}
