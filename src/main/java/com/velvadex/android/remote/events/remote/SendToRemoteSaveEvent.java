package com.velvadex.android.remote.events.remote;

/**
 * The recorded workout was saved.
 */
public class SendToRemoteSaveEvent {
}
