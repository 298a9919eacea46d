/*
 * Immutable event holding one distance value in metres, set once in the constructor and read back
 * unchanged through its only getter.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Total distance in metres so far in the recording, without unit conversion.
 */
public class SendToRemoteDistanceEvent {

    private final float mDistance;

    public SendToRemoteDistanceEvent(float distance) {
        mDistance = distance;
    }

    public float getDistance() {
        return mDistance;
    }
}
