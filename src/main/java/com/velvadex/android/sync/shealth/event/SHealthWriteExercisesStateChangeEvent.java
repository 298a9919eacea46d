/*
 * Immutable event carrying the new on/off state of writing exercises, fixed when it is built.
 */
package com.velvadex.android.sync.shealth.event;

/**
 * Writing workouts to S Health as exercises was switched on or off.
 */
public class SHealthWriteExercisesStateChangeEvent {

    private final boolean mEnabled;

    public SHealthWriteExercisesStateChangeEvent(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
