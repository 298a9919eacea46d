/*
 * Carries a single immutable float speed value from the sensor code to subscribers.
 */
package com.velvadex.android.sensor.events;

/**
 * Instantaneous speed reported by a sensor, in metres per second.
 */
public class SensorUpdateSpeed {

    private final float mSpeed;

    public SensorUpdateSpeed(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
