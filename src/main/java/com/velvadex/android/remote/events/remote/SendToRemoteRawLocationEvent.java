/*
 * Immutable event holding one raw fix as three doubles set together in the constructor, so a
 * reader always gets the latitude, longitude and accuracy of the same reading. The accuracy is in
 * metres and the coordinates pass through unchanged.
 */
package com.velvadex.android.remote.events.remote;

/**
 * A raw location fix: latitude, longitude and its accuracy in metres.
 */
public class SendToRemoteRawLocationEvent {

    private final double mLatitude;
    private final double mLongitude;
    private final double mAccuracy;

    public SendToRemoteRawLocationEvent(double latitude, double longitude, double accuracy) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAccuracy = accuracy;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getAccuracy() {
        return mAccuracy;
    }
}
