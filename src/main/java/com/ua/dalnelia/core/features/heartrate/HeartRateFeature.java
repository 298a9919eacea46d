/*
 * Turns heart rate measurement on or off, reporting success as a boolean; energy reset and body
 * location answer through callbacks.
 */
package com.ua.dalnelia.core.features.heartrate;

public interface HeartRateFeature {

    boolean enableHeartRateMeasurement();

    boolean disableHeartRateMeasurement();

    void resetEnergyExpended(HeartRateControlPointCallback callback);

    void getBodyLocation(HeartRateBodyLocationCallback callback);

}
