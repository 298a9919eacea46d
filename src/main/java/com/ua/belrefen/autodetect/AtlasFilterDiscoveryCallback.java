package com.ua.belrefen.autodetect;

import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;

import java.util.ArrayList;
import java.util.List;

/**
 * One discovery callback for a scan that looks for several kinds of devices at once: each found
 * device goes to the callbacks whose filter matches it, scan events go to every callback. The scan
 * itself uses all the filters (see {@link #getDeviceFilters()}).
 */
public class AtlasFilterDiscoveryCallback implements DiscoveryCallback {

    private final DeviceFilter[] filters;
    private final DiscoveryCallback[] callbacks;

    private AtlasFilterDiscoveryCallback(Builder builder) {
        this.filters = builder.filters.toArray(new DeviceFilter[0]);
        this.callbacks = builder.callbacks.toArray(new DiscoveryCallback[0]);
    }

    public DeviceFilter[] getDeviceFilters() {
        return filters.clone();
    }

    @Override
    public void onScanStarted() {
        for (DiscoveryCallback callback : callbacks) {
            callback.onScanStarted();
        }
    }

    @Override
    public void onScanStopped() {
        for (DiscoveryCallback callback : callbacks) {
            callback.onScanStopped();
        }
    }

    @Override
    public void onScanFailed(ScanFailure failure) {
        for (DiscoveryCallback callback : callbacks) {
            callback.onScanFailed(failure);
        }
    }

    @Override
    public void onDeviceDiscovered(DiscoveryResult result) {
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].isMatch(result.getDevice())) {
                callbacks[i].onDeviceDiscovered(result);
            }
        }
    }

    @Override
    public void onDeviceUpdated(DiscoveryResult result) {
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].isMatch(result.getDevice())) {
                callbacks[i].onDeviceUpdated(result);
            }
        }
    }

    public static class Builder {
        private final List<DeviceFilter> filters = new ArrayList<>();
        private final List<DiscoveryCallback> callbacks = new ArrayList<>();

        /**
         * Devices matching the filter are reported to the callback. Null arguments are ignored.
         */
        public Builder addFilterCallbackPair(DeviceFilter filter, DiscoveryCallback callback) {
            if (filter != null && callback != null) {
                filters.add(filter);
                callbacks.add(callback);
            }
            return this;
        }

        public AtlasFilterDiscoveryCallback build() {
            return new AtlasFilterDiscoveryCallback(this);
        }
    }
}
