/*
 * Immutable event pairing a sensor id with its new connection state, both set in the constructor.
 * The id is a plain int rather than an enum, so nothing here checks that it is one of the listed
 * values.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.sensor.HwSensorManager;

/**
 * The connection state of a sensor changed; the id is the sensor id (1, 150, 240, 250, 260, 270, 333, 349).
 */
public class SensorConnectEvent {

    private final int mSensorId;
    private final HwSensorManager.ConnectionState mConnectionState;

    public SensorConnectEvent(int sensorId, HwSensorManager.ConnectionState connectionState) {
        mSensorId = sensorId;
        mConnectionState = connectionState;
    }

    public int getSensorId() {
        return mSensorId;
    }

    public HwSensorManager.ConnectionState getConnectionState() {
        return mConnectionState;
    }
}
