package com.velvadex.android.remote.events.remote;

/**
 * The user's measurement system changed, so the remote needs to be configured again.
 */
public class SendToRemoteMetricChangedEvent {
}
