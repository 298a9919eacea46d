package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the user starts a jump test from the recovery module.
 */
public class StartJumpTestEvent {
}
