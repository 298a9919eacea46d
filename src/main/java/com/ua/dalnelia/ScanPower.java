package com.ua.dalnelia;

/**
 * How much power a scan may use. Only has an effect on Lollipop and later, where it selects the
 * scan mode.
 */
public enum ScanPower {
    /**
     * Fastest discovery, highest power use.
     */
    LOW_LATENCY,
    /**
     * Balance between discovery speed and power use.
     */
    BALANCED_POWER,
    /**
     * Slowest discovery, lowest power use.
     */
    LOW_POWER
}
