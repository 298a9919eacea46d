package com.velvadex.android.remote.events.remote;

/**
 * The recording was resumed.
 */
public class SendToRemoteResumeEvent {
}
