package com.velvadex.android.remote.events.remote;

/**
 * The recording was paused.
 */
public class SendToRemotePauseEvent {
}
