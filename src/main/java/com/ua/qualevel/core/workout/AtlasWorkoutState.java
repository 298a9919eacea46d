/*
 * Maps the numeric pod workout state to an enum value.
 */
package com.ua.qualevel.core.workout;

/**
 * Workout state of a pod, from the first byte of the workout state characteristic.
 */
public enum AtlasWorkoutState {
    INACTIVE(0),
    ACTIVE(1),
    UNKNOWN(-1);

    private final int value;

    AtlasWorkoutState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the values in order; any number other than 0 or 1 gives UNKNOWN.
     */
    public static AtlasWorkoutState fromValue(int value) {
        for (AtlasWorkoutState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
