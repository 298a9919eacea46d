/*
 * Immutable holder that passes one error message from the sensor code to the screen; the text is
 * stored as given, null included.
 */
package com.velvadex.android.sensor.events;

/**
 * A sensor error with its message, shown to the user as is.
 */
public class SensorErrorEvent {

    private final String mError;

    public SensorErrorEvent(String error) {
        mError = error;
    }

    public String getError() {
        return mError;
    }
}
