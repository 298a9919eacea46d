/*
 * Collects scan results per device address between onScanStarted and onScanStopped. It drops
 * results below the RSSI threshold and keeps only the strongest reading seen for each address.
 * onDeviceDiscovered and onDeviceUpdated both feed record. onScanStopped takes a snapshot of the
 * map, clears it, sorts the snapshot strongest first and hands it to the subclass. The map is the
 * shared state, and every access to it is synchronized on the map itself.
 */
package com.ua.qualevel.common;

import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Discovery callback of a pod scan: keeps the strongest signal seen of each device at or above
 * {@link #getRssiThreshold()}, and when the scan stops hands them over strongest first through
 * {@link #onAtlasScanStopped(List)}.
 */
public abstract class AtlasDiscoveryCallback implements DiscoveryCallback {

    public static final int DEFAULT_RSSI_THRESHOLD = -100;

    /**
     * Keyed by device address. LinkedHashMap keeps first-seen order, and that order survives as
     * the tie order because Collections.sort is stable.
     */
    private final Map<String, DiscoveryResult> results = new LinkedHashMap<>();

    /**
     * The scan stopped; results are sorted by RSSI, strongest first.
     */
    public abstract void onAtlasScanStopped(List<DiscoveryResult> results);

    public int getRssiThreshold() {
        return DEFAULT_RSSI_THRESHOLD;
    }

    @Override
    public void onScanStarted() {
        // Every scan starts empty, so results left over from an earlier scan that never stopped
        // are discarded.
        synchronized (results) {
            results.clear();
        }
    }

    @Override
    public void onScanFailed(ScanFailure failure) {
    }

    @Override
    public void onDeviceDiscovered(DiscoveryResult result) {
        record(result);
    }

    @Override
    public void onDeviceUpdated(DiscoveryResult result) {
        record(result);
    }

    @Override
    public void onScanStopped() {
        List<DiscoveryResult> sorted;
        synchronized (results) {
            // The copy and the clear happen under the lock, so the subclass callback runs outside
            // it and the next scan starts from an empty map.
            sorted = new ArrayList<>(results.values());
            results.clear();
        }
        Collections.sort(sorted, new Comparator<DiscoveryResult>() {
            @Override
            public int compare(DiscoveryResult r1, DiscoveryResult r2) {
                // The compare is reversed so that the strongest comes first: -40 sorts before -70.
                return Integer.compare(r2.getRssi(), r1.getRssi());
            }
        });
        onAtlasScanStopped(sorted);
    }

    private void record(DiscoveryResult result) {
        // Results with a null result, device, address or RSSI are ignored. With the default
        // threshold of -100, an RSSI of -101 is dropped and -100 is kept.
        if (result == null || result.getDevice() == null || result.getDevice().getAddress() == null
                || result.getRssi() == null || result.getRssi() < getRssiThreshold()) {
            return;
        }
        synchronized (results) {
            DiscoveryResult previous = results.get(result.getDevice().getAddress());
            // Only a strictly stronger reading replaces the kept one. For example, -60 then -55
            // keeps -55, and a later -70 leaves -55; an equal reading keeps the older result.
            if (previous == null || previous.getRssi() < result.getRssi()) {
                results.put(result.getDevice().getAddress(), result);
            }
        }
    }
}
