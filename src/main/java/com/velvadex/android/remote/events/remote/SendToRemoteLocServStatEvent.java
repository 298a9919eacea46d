package com.velvadex.android.remote.events.remote;

/**
 * Location services are switched off on the phone.
 */
public class SendToRemoteLocServStatEvent {
}
