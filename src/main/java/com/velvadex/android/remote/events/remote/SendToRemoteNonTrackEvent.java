package com.velvadex.android.remote.events.remote;

/**
 * The current activity type is not tracked with GPS.
 */
public class SendToRemoteNonTrackEvent {
}
