package com.velvadex.android.map.plugin;

import android.location.Location;

import java.util.List;

/**
 * Locations are added to the current recording. Whether location updates apply is toggled
 * separately through setRecordingLocationUpdates.
 */
public interface RecordingPlugin extends MapPlugin {
    /**
     * Use to add locations to the current recording.
     * @param locations locations to add to the recording
     */
    void updateLocations(List<Location> locations);

    /**
     * Sets location updates for the map recording.
     * @param enabled whether recording location updates are enabled
     */
    void setRecordingLocationUpdates(boolean enabled);
}
