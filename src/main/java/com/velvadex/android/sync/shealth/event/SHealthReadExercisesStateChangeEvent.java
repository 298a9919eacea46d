/*
 * Immutable event carrying the new on/off state of reading exercises, fixed when it is built.
 */
package com.velvadex.android.sync.shealth.event;

/**
 * Reading exercises from S Health was switched on or off.
 */
public class SHealthReadExercisesStateChangeEvent {

    private final boolean mEnabled;

    public SHealthReadExercisesStateChangeEvent(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
