package com.ua.qualevel.workout;

public class AtlasWorkoutFeature {
}
