package com.velvadex.android.remote.events.remote;

/**
 * Asks the remote services to send the app's current state (signed out, recording, paused, ...).
 */
public class SendToRemoteAppStateEvent {
}
