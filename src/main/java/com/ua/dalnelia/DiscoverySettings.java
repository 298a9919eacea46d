/*
 * Holds the settings for one discovery: scan power, timeout, a device filter and an optional
 * pre-scan filter. The private constructor copies the builder's fields, so build() is the only way
 * to get an instance. build() fills in defaults first: Defaults.SCAN_POWER for a missing power, a
 * new SimpleFilter for a missing filter, and 12000 ms for a timeout that is not positive. The
 * pre-scan filter has no default and may stay null.
 */
package com.ua.dalnelia;

import android.os.Build;

/**
 * Class to handle all the settings pertaining to a discovery
 */
public class DiscoverySettings {

    private ScanPower power;
    private long timeout;
    private DeviceFilter filter;
    private PreScanFilter preScanFilter;

    private DiscoverySettings(Builder builder) {
        this.power = builder.power;
        this.timeout = builder.timeout;
        this.filter = builder.filter;
        this.preScanFilter = builder.preScanFilter;
    }

    public ScanPower getPower() {
        return power;
    }

    public long getTimeout() {
        return timeout;
    }

    public PreScanFilter getPreScanFilter() {
        return preScanFilter;
    }

    public DeviceFilter getFilter() {
        return filter;
    }

    public static class Builder {
        private ScanPower power;
        private long timeout;
        private DeviceFilter filter;
        private PreScanFilter preScanFilter;

        public Builder setScanPower(ScanPower scanPower) {
            // The power is stored on every API level; below Lollipop the only difference is this
            // debug log.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                DeviceLog.debug("Scan Power Settings have no function in builds below Lollipop");
            }
            this.power = scanPower;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setFilter(DeviceFilter filter) {
            this.filter = filter;
            return this;
        }

        public Builder setPreScanFilter(PreScanFilter preScanFilter) {
            this.preScanFilter = preScanFilter;
            return this;
        }


        public DiscoverySettings build() {
            // These defaults are written back into the builder itself, so a builder reused after
            // build() keeps them.
            if (power == null) power = Defaults.SCAN_POWER;
            if (filter == null) filter = new SimpleFilter();

            // For example, setTimeout(0) or setTimeout(-5) both end as 12000, while
            // setTimeout(500) is kept as 500.
            if (timeout <= 0) {
                timeout = 12000L;
            }
            return new DiscoverySettings(this);
        }
    }
}
