package com.ua.zenvenix.premium.workout;


public class WorkoutAdapter {
}
