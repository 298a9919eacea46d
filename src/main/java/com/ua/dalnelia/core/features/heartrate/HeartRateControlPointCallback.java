/*
 * A single boolean covers success and failure, with no reason given for a failure.
 */
package com.ua.dalnelia.core.features.heartrate;

/**
 * Told whether the energy expended reset was written to the heart rate control point.
 */
public interface HeartRateControlPointCallback {

    void onEnergyExpendedReset(boolean success);
}
