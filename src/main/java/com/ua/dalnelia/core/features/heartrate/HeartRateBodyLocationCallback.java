/*
 * One int covers both outcomes, so test for -1 before treating the value as a location.
 */
package com.ua.dalnelia.core.features.heartrate;

/**
 * Receives the body sensor location (see the BODY_LOCATION_* values of BleHeartRateUtil), or -1
 * when it could not be read.
 */
public interface HeartRateBodyLocationCallback {

    void onBodyLocationRead(int bodyLocation);
}
