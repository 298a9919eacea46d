/*
 * Enum of a pod's auto start and stop states, including UNKNOWN.
 */
package com.ua.qualevel.core.workout;

/**
 * Whether a pod starts and stops workouts by itself, from the flags of the workout state.
 */
public enum AtlasAutoStartState {
    DISABLED,
    AUTO_STARTED,
    AUTO_STOPPED,
    UNKNOWN
}
