package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the user taps the info button of the recovery module.
 */
public class ShowInfoEvent {
}
