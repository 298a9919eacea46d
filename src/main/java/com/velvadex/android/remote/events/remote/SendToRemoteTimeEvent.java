/*
 * Immutable event holding one elapsed-time value as a long, so times far beyond a day's 86,400,000
 * ms fit without overflow.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Total recorded time in milliseconds (one tick of the record timer).
 */
public class SendToRemoteTimeEvent {

    private final long mMilliseconds;

    public SendToRemoteTimeEvent(long milliseconds) {
        mMilliseconds = milliseconds;
    }

    public long getMilliseconds() {
        return mMilliseconds;
    }
}
