package com.velvadex.android.workout.event;

/**
 * The privacy button in the workout detail header was tapped.
 */
public class PrivacyButtonOnClickEvent {
}
