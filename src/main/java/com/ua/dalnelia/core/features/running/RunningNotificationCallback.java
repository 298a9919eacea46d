/*
 * A single-method listener, so it can be implemented as a lambda or anonymous class.
 */
package com.ua.dalnelia.core.features.running;

/**
 * Receives each Running Speed and Cadence measurement the device notifies.
 */
public interface RunningNotificationCallback {

    void onRscFeatureChanged(RscMeasurement rscMeasurement);
}
