/*
 * Immutable event holding one route point as a latitude and longitude pair, set together in the
 * constructor; unlike the raw location event it carries no accuracy.
 */
package com.velvadex.android.remote.events.remote;

/**
 * A location accepted onto the recorded route.
 */
public class SendToRemoteRouteLocationEvent {

    private final double mLatitude;
    private final double mLongitude;

    public SendToRemoteRouteLocationEvent(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
