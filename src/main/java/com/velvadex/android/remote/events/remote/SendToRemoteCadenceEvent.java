/*
 * Carries three cadence integers (current, average and maximum), set once by the constructor in
 * that argument order and read back through getters, so all three arrive together as one snapshot.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemoteCadenceEvent {

    private int mCadence;
    private int mCadenceAverage;
    private int mCadenceMax;

    public SendToRemoteCadenceEvent(int cadence, int cadenceAverage, int cadenceMax) {
        mCadence = cadence;
        mCadenceAverage = cadenceAverage;
        mCadenceMax = cadenceMax;
    }

    public int getCadence() {
        return mCadence;
    }

    public int getCadenceAverage() {
        return mCadenceAverage;
    }

    public int getCadenceMax() {
        return mCadenceMax;
    }
}
