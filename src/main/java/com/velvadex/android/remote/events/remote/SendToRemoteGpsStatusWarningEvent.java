/*
 * Immutable event holding one GPS availability flag, fixed in the constructor and read through
 * isAvailable; false means there is no usable fix.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Whether a usable GPS fix is available.
 */
public class SendToRemoteGpsStatusWarningEvent {

    private final boolean mAvailable;

    public SendToRemoteGpsStatusWarningEvent(boolean available) {
        mAvailable = available;
    }

    public boolean isAvailable() {
        return mAvailable;
    }
}
