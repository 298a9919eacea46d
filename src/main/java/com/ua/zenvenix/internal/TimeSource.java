package com.ua.zenvenix.internal;

/**
 * The clock the SDK reads "now" from, so that it can follow a server-corrected time.
 */
public interface TimeSource {

    /**
     * @return the current time in ms since the epoch.
     */
    long currentTimeMillis();
}
