package com.velvadex.android.device.atlas.shoehome;

import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;

/**
 * Event carrying Atlas life stats and total distance for a device once a stats sync completes
 */
public class AtlasShoeStatsSyncCompleteEvent {

    private AtlasLifeStats atlasLifeStats;
    private double totalDistance;
    private String deviceAddress;

    /**
     * The parameter order is address, stats, distance, which differs from the field order.
     */
    public AtlasShoeStatsSyncCompleteEvent(String deviceAddress, AtlasLifeStats atlasLifeStats, double totalDistance) {
        this.atlasLifeStats = atlasLifeStats;
        this.totalDistance = totalDistance;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public AtlasLifeStats getAtlasLifeStats() {
        return atlasLifeStats;
    }

    public double getTotalDistance() {
        return totalDistance;
    }
}
