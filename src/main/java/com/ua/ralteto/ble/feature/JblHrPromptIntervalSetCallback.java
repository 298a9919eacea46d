/*
 * Reports the headphones' heart rate prompt interval: set confirmation and the byte read back.
 */
package com.ua.ralteto.ble.feature;

/**
 * Told about the headphones' heart rate prompt interval.
 */
public interface JblHrPromptIntervalSetCallback {

    void onHrPromptIntervalSet();

    void onHrPromptIntervalRead(byte interval);
}
