package com.ua.qualevel.workout;

public interface AtlasWorkout {
}
