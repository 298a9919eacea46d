package com.velvadex.android.workout.event;

/**
 * The show-all-data button of the workout detail screen was tapped.
 */
public class ShowAllDataButtonOnClickEvent {
}
