/*
 * Carries one average speed value, fixed at construction, for the remote services.
 */
package com.velvadex.android.remote.events.remote;

/**
 * Average speed in metres per second, sent alongside the combined speed event.
 */
public class SendToRemoteAvgSpeedEvent {

    private final float mSpeedAverage;

    public SendToRemoteAvgSpeedEvent(float speedAverage) {
        mSpeedAverage = speedAverage;
    }
}
