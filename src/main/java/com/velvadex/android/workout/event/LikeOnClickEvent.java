package com.velvadex.android.workout.event;

/**
 * The like button of the workout detail screen was tapped.
 */
public class LikeOnClickEvent {
}
