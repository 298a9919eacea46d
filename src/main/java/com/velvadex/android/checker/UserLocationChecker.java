/*
 * Reverse-geocodes the device's best known location and stores the resulting address. blockingTask
 * asks the location manager for its best fix, then asks a Geocoder in the default locale for one
 * address at that latitude and longitude. It passes the first non-null result to the user location
 * store. It needs no signed-in user and reports a seven-day recheck interval.
 */
package com.velvadex.android.checker;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.format.DateUtils;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.user.UserLocationStore;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class UserLocationChecker extends Checker {

    private static final String PREF_NAME = "deviceLocationChecker";

    /**
     * Seven days, or 604,800,000 ms.
     */
    private static final long RECHECK_DURATION_MS = 7 * DateUtils.DAY_IN_MILLIS;

    @Inject
    LocationManager locationManager;

    @Inject
    UserLocationStore userLocationStore;

    @Override
    protected boolean isUserAuthenticationRequired(){
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis(){
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName(){
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {

        try {
            Location bestLocation = locationManager.getBestLocation();
            if (bestLocation != null) {
                //Get the address of this location.
                double lat = bestLocation.getLatitude();
                double lng = bestLocation.getLongitude();
                Geocoder gcd = new Geocoder(context, Locale.getDefault());
                // At most one result is requested; the list may be null or empty, so both are
                // checked before taking the first entry.
                List<Address> addresses = gcd.getFromLocation(lat, lng, 1);
                if (addresses != null && addresses.size() >= 1 ) {
                    Address address = addresses.get(0);
                    if (address != null) {
                        userLocationStore.updateAddress(address);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from the lookup is logged without its stack trace; any other
            // exception is logged with it. Neither is rethrown.
            MmfLogger.warn("DeviceLocationChecker Geocoder failed to update location. IOException.");
        } catch (Exception e) {
            MmfLogger.warn("DeviceLocationChecker failed to update location.", e);
        }
    }
}
