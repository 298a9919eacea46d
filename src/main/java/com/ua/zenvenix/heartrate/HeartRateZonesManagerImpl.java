/*
 * Computes default zones locally and passes create and page-fetch calls to AbstractManager. The
 * calculation pairs ZONE_NAMES with ZONE_STARTS by index, so the two arrays must stay the same
 * length. Create rejects a null entity before delegating, while fetch passes its reference through
 * without a check.
 */
package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;

public class HeartRateZonesManagerImpl extends AbstractManager<HeartRateZones> implements HeartRateZonesManager {

    private static final String[] ZONE_NAMES = {"Zone 1", "Zone 2", "Zone 3", "Zone 4", "Zone 5"};
    /**
     * The fractions of the maximum at which each zone starts; each zone's end is taken from the
     * next entry.
     */
    private static final double[] ZONE_STARTS = {0.5, 0.6, 0.7, 0.8, 0.9};

    public HeartRateZonesManagerImpl(CacheSettings cacheSettings, Cache memCache, DiskCache<HeartRateZones> diskCache,
                                     EntityService<HeartRateZones> service, ExecutorService executor) {
        super(cacheSettings, memCache, diskCache, service, executor);
    }

    /**
     * Each zone ends one beat below where the next starts; the last ends at the maximum.
     */
    @Override
    public HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate) {
        // The result carries no self link and no user link.
        HeartRateZonesImpl zones = new HeartRateZonesImpl();
        for (int i = 0; i < ZONE_STARTS.length; i++) {
            // For a maximum of 190, the starts round to 95, 114, 133, 152 and 171.
            int start = (int) Math.round(maxHeartRate * ZONE_STARTS[i]);
            // Continuing with 190: zone 1 ends at 114 - 1 = 113, zones 2 to 4 end at 132, 151 and
            // 170, and zone 5 has no next start, so it ends at 190 itself.
            int end = i + 1 < ZONE_STARTS.length ? (int) Math.round(maxHeartRate * ZONE_STARTS[i + 1]) - 1 : maxHeartRate;
            zones.add(new HeartRateZone(ZONE_NAMES[i], start, end));
        }
        return zones;
    }

    @Override
    public HeartRateZones createHeartRateZones(HeartRateZones zones) throws UaException {
        Precondition.isNotNull(zones, "zones");
        return super.create(zones);
    }

    @Override
    public Request createHeartRateZones(HeartRateZones zones, CreateCallback<HeartRateZones> callback) {
        Precondition.isNotNull(zones, "zones");
        return super.create(zones, callback);
    }

    @Override
    public EntityList<HeartRateZones> fetchHeartRateZonesList(EntityListRef<HeartRateZones> ref) throws UaException {
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchHeartRateZonesList(EntityListRef<HeartRateZones> ref, FetchCallback<EntityList<HeartRateZones>> callback) {
        return super.fetchPage(ref, callback);
    }
}
