/*
 * Immutable event with a single success flag set in the constructor; false reports a firmware
 * update that ended without success.
 */
package com.velvadex.android.sensor.events;

/**
 * Posted when a firmware update ends, with whether it succeeded.
 */
public class AtlasFirmwareUpdateFinishedEvent {

    private final boolean mSuccess;

    public AtlasFirmwareUpdateFinishedEvent(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
