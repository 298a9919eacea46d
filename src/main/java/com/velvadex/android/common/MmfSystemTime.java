/*
 * Gives the rest of the app its two clocks through one singleton: the wall clock for timestamps
 * and the boot-based clock for measuring spans.
 */
package com.velvadex.android.common;

import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device clock, behind one injectable object so that tests can put another time in its place.
 * NtpSystemTime corrects this clock with a network time when it has one.
 */
@Singleton
public class MmfSystemTime {

    /**
     * The constructor is empty and injectable, so the injector can build the single instance.
     */
    @Inject
    public MmfSystemTime() {
    }

    /**
     * Wall clock time in milliseconds since the epoch; jumps when the user changes the clock.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, including deep sleep; never jumps.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
