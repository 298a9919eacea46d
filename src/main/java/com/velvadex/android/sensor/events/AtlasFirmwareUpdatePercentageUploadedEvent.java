/*
 * Immutable event holding one percentage as an int; because a retry restarts at 0, values can go
 * down from one event to the next.
 */
package com.velvadex.android.sensor.events;

/**
 * Upload progress of a firmware update in percent; a retry restarts it at 0.
 */
public class AtlasFirmwareUpdatePercentageUploadedEvent {

    private final int mPercent;

    public AtlasFirmwareUpdatePercentageUploadedEvent(int percent) {
        mPercent = percent;
    }

    public int getPercent() {
        return mPercent;
    }
}
