package com.velvadex.android.remote.events.remote;

/**
 * The recorded workout was discarded.
 */
public class SendToRemoteDiscardEvent {
}
