/*
 * Collects fallback settings as constants; the private constructor stops instances from being
 * made.
 */
package com.ua.dalnelia;

/**
 * Default values used when a caller leaves a setting out.
 */
public final class Defaults {

    /**
     * Scan power used when a discovery is started without one.
     */
    public static final ScanPower SCAN_POWER = ScanPower.BALANCED_POWER;

    private Defaults() {
    }
}
