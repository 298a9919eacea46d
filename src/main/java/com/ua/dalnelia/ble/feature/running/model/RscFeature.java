/*
 * These are plain mutable flags with no parsing logic, and each one stays false until it is set.
 */
package com.ua.dalnelia.ble.feature.running.model;

/**
 * Which optional Running Speed and Cadence features a sensor supports.
 */
public class RscFeature {

    public boolean instaStrideSupported;
    public boolean totalDistanceSupported;
    public boolean exerciseSupported;
    public boolean calibrationSupported;
    public boolean multiSensorOrLocationSupporteds;
}
