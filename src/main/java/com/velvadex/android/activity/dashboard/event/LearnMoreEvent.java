package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the user taps "learn more" on the recovery module.
 */
public class LearnMoreEvent {
}
