/*
 * Immutable event carrying only the step name, set once in the constructor and returned unchanged.
 */
package com.velvadex.android.sensor.events;

/**
 * A named step of a firmware update has started.
 */
public class AtlasFirmwareUpdateStepStartedEvent {

    private final String mName;

    public AtlasFirmwareUpdateStepStartedEvent(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
