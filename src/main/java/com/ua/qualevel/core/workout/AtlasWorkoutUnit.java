package com.ua.qualevel.core.workout;

public enum AtlasWorkoutUnit {
    ;
}
