/*
 * Gathers service UUIDs through its Builder and turns them into Android ScanFilter objects for
 * scans on API 21 and above. The Builder skips null UUIDs with an error log. An empty list yields
 * an empty filter list.
 */
package com.ua.dalnelia;

import android.bluetooth.le.ScanFilter;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PreScanFilter {

    private List<UUID> serviceUuids = new ArrayList<>();

    private PreScanFilter(Builder builder) {
        // The builder's list reference is shared, not copied, so UUIDs added to the builder after
        // build() also appear here.
        this.serviceUuids = builder.serviceUuids;
    }

    public List<UUID> getServiceUuids() {
        return serviceUuids;
    }

    public List<ScanFilter> toScanFilters() {
        List<ScanFilter> scanFilters;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanFilters = new ArrayList<>();
            // A ScanFilter keeps a single service UUID and a scan reports what any of its filters
            // matches, so each UUID gets a filter of its own.
            for (UUID uuid : serviceUuids) {
                ParcelUuid parcelUuid = new ParcelUuid(uuid);
                scanFilters.add(new ScanFilter.Builder().setServiceUuid(parcelUuid).build());
            }
        } else {
            DeviceLog.error("This method should be called on API 21 and above. " +
                    "For anything below 21 please use getServiceUuids()");
            // Callers below API 21 get null and must read getServiceUuids() instead.
            scanFilters = null;
        }
        return scanFilters;
    }


    public static class Builder {

        List<UUID> serviceUuids = new ArrayList<>();

        public Builder addServiceUuid(UUID uuid) {
            if (uuid != null) {
                serviceUuids.add(uuid);
            } else {
                DeviceLog.error("Service UUID is null and nothing was added to be filtered");
            }
            return this;
        }

        public PreScanFilter build() {
            return new PreScanFilter(this);
        }
    }
}
