/*
 * Listener that AtlasDeviceInfoFeature.readShoeLifeStats calls with the parsed stats.
 */
package com.ua.qualevel.core.deviceinfo.callbacks;

import com.ua.qualevel.core.deviceinfo.AtlasLifeStats;

/**
 * Receives the life stats of a pod, or null when they could not be read.
 */
public interface AtlasDeviceInfoReadLifeStatsCallback {

    void onReadLifeStats(AtlasLifeStats atlasLifeStats);
}
