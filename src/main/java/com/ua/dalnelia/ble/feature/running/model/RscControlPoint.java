package com.ua.dalnelia.ble.feature.running.model;

/**
 * Values parsed from an SC control point response.
 */
public class RscControlPoint {

    /**
     * Sensor location from the response parameter.
     */
    public int sensorLocationValue;
}
