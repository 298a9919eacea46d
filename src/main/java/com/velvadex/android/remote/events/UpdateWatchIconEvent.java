package com.velvadex.android.remote.events;

/**
 * Posted whenever a remote device connects or disconnects, so the watch icon can be redrawn from
 * RemoteManager.isWatchConnected().
 */
public class UpdateWatchIconEvent {
}
