/*
 * A single-method listener whose only argument is the RSCError status the device sent back for the
 * request.
 */
package com.ua.dalnelia.core.features.running;

import com.ua.dalnelia.ble.feature.running.model.RSCError;

/**
 * Receives the device's answer to a Set Cumulative Value request on the SC control point.
 */
public interface RunningSetCumulativeValueCallback {

    void onSetCumulativeValue(RSCError status);
}
