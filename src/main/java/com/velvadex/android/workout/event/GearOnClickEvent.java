package com.velvadex.android.workout.event;

/**
 * The gear row of the workout detail screen was tapped.
 */
public class GearOnClickEvent {
}
