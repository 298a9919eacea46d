package com.velvadex.android.workout.event;

/**
 * The share button of the workout detail screen was tapped.
 */
public class ShareButtonOnClickEvent {
}
