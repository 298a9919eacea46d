/*
 * Immutable event carrying only the name of the finished step, set once in the constructor.
 */
package com.velvadex.android.sensor.events;

/**
 * A named step of a firmware update has finished successfully.
 */
public class AtlasFirmwareUpdateStepSuccessfulEvent {

    private final String mName;

    public AtlasFirmwareUpdateStepSuccessfulEvent(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
