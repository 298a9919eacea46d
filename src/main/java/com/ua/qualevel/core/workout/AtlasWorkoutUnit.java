/*
 * Enum of split distance units, each paired with the number the pod uses for it.
 */
package com.ua.qualevel.core.workout;

/**
 * Distance unit a pod records splits in.
 */
public enum AtlasWorkoutUnit {
    KILOMETER(0),
    MILE(1);

    private final int value;

    AtlasWorkoutUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
