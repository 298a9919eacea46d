package com.velvadex.android.sync.shealth.event;

/**
 * Posted when the connection to S Health has been made.
 */
public class SHealthConnectionEvent {
}
