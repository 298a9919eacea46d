/*
 * Carries speed, average and maximum as floats, set once by the constructor in that argument order
 * and read back through getters, so fractional values are kept, unlike the int-based cadence and
 * power events.
 */
package com.velvadex.android.remote.events.remote;

public class SendToRemoteSpeedEvent {

    private float mSpeed;
    private float mSpeedAverage;
    private float mSpeedMax;

    public SendToRemoteSpeedEvent(float speed, float speedAverage, float speedMax) {
        mSpeed = speed;
        mSpeedAverage = speedAverage;
        mSpeedMax = speedMax;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public float getSpeedAverage() {
        return mSpeedAverage;
    }

    public float getSpeedMax() {
        return mSpeedMax;
    }
}
