package com.velvadex.android.workout.event;

/**
 * The likes count of the workout detail screen was tapped.
 */
public class LikeTextOnClickEvent {
}
