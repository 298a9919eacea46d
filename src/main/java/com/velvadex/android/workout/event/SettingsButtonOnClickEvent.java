package com.velvadex.android.workout.event;

/**
 * The splits settings button was tapped.
 */
public class SettingsButtonOnClickEvent {
}
