/*
 * Turns the device's current position into a Location holding country code, region, locality,
 * coordinates and postal code, by reverse-geocoding it with the platform Geocoder. build() is the
 * only entry point. It returns null when no position is known, when the geocoder yields no
 * address, or when it throws an IOException, which is logged.
 */
package com.velvadex.android.activity.login;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.hotness.LocationProvider;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;

import java.io.IOException;
import java.util.List;

public class CurrentLocationBuilder {
    private Geocoder geocoder;
    private LocationProvider locationProvider;
    private Context context;

    public CurrentLocationBuilder(Context context, LocationProvider locationProvider) {
        this.context = context;
        this.locationProvider = locationProvider;
        this.geocoder = new Geocoder(context);
    }

    public Location build() {
        Location answer = null;

        // Only IOException from the geocoder is caught and logged; anything else thrown here
        // reaches the caller.
        try {
            android.location.Location location = locationProvider.currentLocation();

            if(location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Asks for at most one result. The stored latitude and longitude come from the
                // matched address, not from the raw position.
                List<Address> list = geocoder.getFromLocation(lat, lng, 1);

                if(list != null && list.size() >= 1) {
                    Address addr = list.get(0);
                    if(addr != null) {

                        answer = new LocationImpl();
                        answer.setCountry(addr.getCountryCode());
                        answer.setRegion(addr.getAdminArea());
                        answer.setLocality(addr.getLocality());
                        answer.setLatitude(addr.getLatitude());
                        answer.setLongitude(addr.getLongitude());
                        answer.setPostalCode(addr.getPostalCode());
                    }
                }
            }
        }
        catch (IOException e) {
            MmfLogger.error("Error in geocoder", e);
        }

        return answer;
    }
}
