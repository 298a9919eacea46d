package com.ua.belrefen.workout;

public class AtlasV2WorkoutFeature {
}
