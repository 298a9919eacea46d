package com.ua.qualevel.workout;

public interface AtlasWorkoutRequestDataCallback {
}
