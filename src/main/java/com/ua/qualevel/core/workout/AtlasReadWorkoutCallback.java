package com.ua.qualevel.core.workout;

public interface AtlasReadWorkoutCallback {
}
