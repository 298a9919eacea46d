/*
 * Keeps the latest accepted location fix in a single shared instance. update logs every incoming
 * fix, then rejects null fixes, fixes that report an accuracy of zero or less, and fixes at
 * exactly 0,0. An accepted fix is stored and a RawLocationEvent is posted asynchronously.
 * currentLocation returns the stored fix, which is null until the first accepted one.
 */
package com.velvadex.android.record.hotness;

import android.location.Location;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.sensor.gps.LocationLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationProvider {

    @Inject
    EventBus eventBus;

    @Inject
    public LocationProvider() {

    }

    @Inject
    LocationLogger locationLogger;

    @Inject
    LocationValidator locationValidator;

    private Location currLocation;

    /**
     * Given a location, validate it and store it as the current location.
     */
    public LocationProvider update(Location location) {
        // Logging runs before validation, so rejected and null fixes are logged too.
        locationLogger.log(location);

        if(location == null) {
            MmfLogger.error("LocationProvider bad location. location==null");
        } else if (location.hasAccuracy() && (location.getAccuracy() <= 0.0)) {
            MmfLogger.error("LocationProvider bad location. accuracy zero. " + location.toString());
        } else if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            MmfLogger.error("LocationProvider bad location. lat/lng zero. " + location.toString());
        } else {

            currLocation = location;

            // Notify anybody that is interested.
            eventBus.postAsync(new RawLocationEvent());
        }

        return this;
    }

    public LocationProvider reset() {
        return this;
    }

    public Location currentLocation() {
        return currLocation;
    }




}
