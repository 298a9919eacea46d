/*
 * Manages the app's location-tracking session and answers one-off location queries.
 * startLocationUpdates checks the running flag, permissions and the GPS provider, then replaces
 * any existing LocationClient with a mock or Gaode client, connects it, starts GPS status updates
 * and, where supported, a step detector listener. stopLocationUpdates tears these down and clears
 * the flag. getBestLocation chooses among the platform's last known fixes and passes the choice
 * through fromGpsToAmap, while the Geocoder helpers turn the default locale's country into
 * coordinates or a location into an address. Step events add to the total in RecordStatsStorage
 * and are announced on the EventBus while the RecordTimer is not paused.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordStatsStorage;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RunStepsEvent;
import com.velvadex.android.sensor.gps.client.GaodeLocationClient;
import com.velvadex.android.sensor.gps.client.LocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.time.NtpSystemTime;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class LocationManager {
    private static final String TAG = "LocationManager";
    /**
     * maximum age of a last known location for it to count as recent.
     */
    public static final long MAX_COARSE_LOCATION_AGE = 1800000; // 30 min

    /**
     * Set only at the end of a completed startLocationUpdates and cleared at the end of
     * stopLocationUpdates. It stops either method from running its sequence twice in a row.
     */
    private boolean isRunning = false;
    /**
     * Holds the connected client between start and stop; it is null before the first start and
     * after a stop.
     */
    private LocationClient locationClient;
    /**
     * Non-null exactly while a step detector listener is registered. startStepUpdates and
     * stopStepUpdates both test it, so they neither register twice nor unregister a missing
     * listener.
     */
    private MyStepListener myStepListener;

    /**
     * Injected fields are package-visible so the injection adapter can assign them directly. They
     * are all null until injectMembers runs, so no method here can work before injection.
     */
    @ForApplication
    @Inject
    Context context;

    @Inject
    EventBus eventBus;

    @Inject
    android.location.LocationManager androidLocationManager;

    @Inject
    GpsStatusManager gpsStatusManager;

    @Inject
    SystemSettings systemSettings;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    PowerManager powerManager;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    NtpSystemTime ntpSystemTime;

    @Inject
    RecordTimer recordTimer;

    @Inject
    SensorManager androidSensorManager;

    /**
     * A Provider rather than an instance, so each start obtains a client from the graph at that
     * moment.
     */
    @Inject
    Provider<MockLocationClient> mockLocationClientProvider;

    @Inject
    Provider<GaodeLocationClient> gaodeLocationClientProvider;

    @Inject
    SystemFeatures systemFeatures;

    @Inject
    RecordStatsStorage recordStatsStorage;

    @Inject LocationLogger locationLogger;

    /**
     * Attempts to start location updates for the app. Does nothing if updates are already running,
     * location permissions are missing or the gps provider is disabled.
     */
    public void startLocationUpdates() {
        MmfLogger.info(TAG + " start location updates...");
        // Power save mode is only logged and never stops updates from starting. isPowerSaveMode
        // needs API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (powerManager.isPowerSaveMode()) {
                MmfLogger.warn(TAG + " user is in power save mode");
            }
        }

        if (isRunning) {
            MmfLogger.info(TAG + " location updates have already started. ignoring");
            return;
        }

        // Every early return happens before any client is assigned, so isRunning stays false and a
        // later call can try again.
        if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info(TAG + " user has not granted location services. aborting");
            return;
        }

        if (!androidLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            MmfLogger.info(TAG + " user has disabled location updates for default gps provider. aborting");
            return;
        }

        // Any leftover client is disconnected before a new one is chosen, so at most one client is
        // connected through this field.
        if (locationClient != null) {
            locationClient.disconnect();
            locationClient = null;
        }

        // The choice between mock and Gaode is made again on every start, so a change to the mock
        // setting takes effect at the next start.
        if (MockLocationClient.isMockLocationEnabled()) {
            locationClient = mockLocationClientProvider.get();
        } else {
            locationClient = gaodeLocationClientProvider.get();
        }

        locationClient.connect();

        gpsStatusManager.startGpsStatusUpdates();

        if (systemFeatures.hasStepSupport()) {
            startStepUpdates();
        }

        // Set last, so if any step above throws, the flag stays false and the next start runs the
        // whole sequence again.
        isRunning = true;
    }

    public void stopLocationUpdates() {
        MmfLogger.info(TAG + " stop location updates...");
        if (!permissionsManager.areLocationPermissionsGranted()) {
            MmfLogger.info(TAG + " user has not granted location services. aborting");
            return;
        }

        if (!isRunning) {
            MmfLogger.info(TAG + " location updates haven't started. aborting");
            return;
        }

        // Teardown follows the reverse of startup: GPS status first, then the client, then the
        // logger and the step listener.
        gpsStatusManager.stopGpsStatusUpdates();

        if (locationClient != null) {
            locationClient.disconnect();
            locationClient = null;
        }
        if (locationLogger != null) {
            locationLogger.close();
            locationLogger = null;
        }

        stopStepUpdates();

        isRunning = false;
    }

    /**
     * Starts from fixed default coordinates and overwrites them with the first Geocoder match for
     * the default locale's display country name. A geocoding IOException is logged and the
     * defaults are returned. The Location's provider string is this class's name.
     */
    public Location getLocationFromLocale() {
        Location location = new Location(LocationManager.class.getName());
        location.setLatitude(39.8333); //default: center of the contiguous United States
        location.setLongitude(-98.5833);
        try {
            // getDisplayCountry returns the country name in the default locale's language, so the
            // Geocoder query text changes with the device language.
            String countryName = Locale.getDefault().getDisplayCountry();
            Geocoder geoCoder = new Geocoder(context);
            List<Address> addresses = geoCoder.getFromLocationName(countryName, 1);
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setLatitude(address.getLatitude());
                location.setLongitude(address.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }
        return location;
    }

    /**
     * Gets the best location currently available, converted to AMap coordinates, otherwise returns null
     * if nothing is available.  This does not trigger a request for a location, it only checks on what
     * is already known.  If nothing is known, will return null.
     */
    public Location getBestLocation() {
        Location location = null;

        if (!permissionsManager.areLocationPermissionsGranted()) {
            return location;
        }

        // maxAge is a cutoff timestamp, not an age: fixes whose time is after now minus 30 minutes
        // count as recent. It uses NTP-based time, compared against each fix's getTime.
        long maxAge = ntpSystemTime.currentTimeMillis() - MAX_COARSE_LOCATION_AGE;
        long oldestOldLocation = 0;
        float bestAccuracy = Float.MAX_VALUE;

        List<String> matchingProviders = androidLocationManager.getAllProviders();
        for (String provider : matchingProviders) {
            Location newLocation = androidLocationManager.getLastKnownLocation(provider);
            if (newLocation != null) {
                float accuracy = newLocation.getAccuracy();
                long time = newLocation.getTime();

                // Recent fixes compete on accuracy, and the smaller value wins. Older fixes count
                // only while no recent fix has been taken, and then the newest of them wins.
                // Example: a GPS fix 10 minutes old at 20 m and a network fix 5 minutes old at 50
                // m gives the GPS fix. If both were over 30 minutes old, the newer one would be
                // kept. A recent fix seen later still replaces an old choice. A fix whose time
                // equals the cutoff matches neither branch.
                if (time > maxAge && accuracy < bestAccuracy) {
                    location = newLocation;
                    bestAccuracy = accuracy;
                    oldestOldLocation = time;

                } else if (time < maxAge && bestAccuracy == Float.MAX_VALUE && time > oldestOldLocation) {
                    location = newLocation;
                    oldestOldLocation = time;
                }
            }
        }
        // When no provider has a last known fix, location is still null here and null is returned.
        return fromGpsToAmap(location);
    }

    /**
     * GPS 地址转高德地址（不论国内外国内都适用）
     * @param location GPS坐标
     * @return 高德坐标
     */
    public Location fromGpsToAmap(Location location){
        // A null input is returned unchanged. Otherwise the result is a new AMapLocation built
        // from the input, with its latitude and longitude replaced by the converted point. If
        // conversion throws, the error is logged and the AMapLocation is returned without the
        // converted coordinates.
        if(location!=null){
            AMapLocation aMapLocation = new AMapLocation(location);
            // A new converter is made on every call, and its source type is set to GPS before the
            // point is passed in.
            final CoordinateConverter converter  = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GPS);
            try {
                converter.coord(new DPoint(location.getLatitude(), location.getLongitude()));
                DPoint desLatLng = converter.convert();
                aMapLocation.setLatitude(desLatLng.getLatitude());
                aMapLocation.setLongitude(desLatLng.getLongitude());
            }catch (Exception e) {
                MmfLogger.error("convert GPS to amap failed ", e);
            }
            return aMapLocation;
        }

        return location;
    }

    /**
     * Attempts to locate (via address) the default location of the specified country from the Locale object.
     */
    public LatLng getLatLngFromLocale() {
        // Runs the same lookup as getLocationFromLocale but returns an AMap LatLng. The default
        // point is built only when geocoding throws an IOException or finds no match.
        try {
            String countryName = Locale.getDefault().getDisplayCountry();
            Geocoder geoCoder = new Geocoder(context);
            List<Address> addresses = geoCoder.getFromLocationName(countryName, 1);
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                return new LatLng(address.getLatitude(), address.getLongitude());
            }
        } catch (IOException e) {
            MmfLogger.error("Geocoder error.", e);
        }
        return new LatLng(39.8333, -98.5833);
    }

    /**
     * Uses the context passed in, not the injected one. Any exception is logged and yields null,
     * including one from a null loc, because its getters are called inside the try. A null or
     * empty result list also yields null.
     */
    public Address getAddressForLocation(Context context, Location loc) {
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> address = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (address != null && address.size() >= 1) {
                return address.get(0);
            }
        } catch (Exception e) {
            MmfLogger.error("Geocoder error.", e);
            return null;
        }
        return null;
    }

    /* *************************************************************************************************
     * STEP COUNTER
     ***************************************************************************************************/

    private void startStepUpdates() {
        // Registers only when no listener is held. If the device has no step detector sensor,
        // nothing is registered and myStepListener stays null, so stopStepUpdates has nothing to
        // undo.
        if (myStepListener == null) {
            MmfLogger.info(TAG + "Event listener for step counter sensor registered");
            Sensor sensor = androidSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (sensor != null) {
                myStepListener = new MyStepListener();
                // The last argument is the maximum report latency in microseconds; 0 asks for
                // events to be delivered without batching.
                androidSensorManager.registerListener(myStepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, 0);
            }
        } else {
            MmfLogger.debug("Trying to start step updates with a listener already registered.");
        }
    }

    private void stopStepUpdates() {
        // Gets the sensor service from the context at stop time. It clears the listener field
        // after unregistering, so a later start can register again.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            if (myStepListener != null) {
                sensorManager.unregisterListener(myStepListener);
                myStepListener = null;
            }
        }
    }

    private class MyStepListener implements SensorEventListener {
        public MyStepListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A step detector event carries one value for each detected step, so updatedStepCount
            // is normally 1 and each event adds to the stored total.
            updateStepsState((int) event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            MmfLogger.info("Step accuracy changed: " + i);
        }

        private void updateStepsState(int updatedStepCount) {
            // Steps detected while the RecordTimer is paused are dropped, not held for later.
            if (!recordTimer.isPaused()) {
                int totalSteps;
                try {
                    // Example: a stored total of 120 plus an event value of 1 stores 121. If the
                    // stored value cannot be parsed, the total restarts from the event value.
                    totalSteps = recordStatsStorage.getTotalSteps() + updatedStepCount;
                } catch (NumberFormatException e) {
                    //handle case where number was not saved properly into shared preferences
                    totalSteps = updatedStepCount;
                }
                recordStatsStorage.setTotalSteps(totalSteps);

                // Posted only after the new total is stored, so subscribers that read
                // RecordStatsStorage see the updated count.
                eventBus.post(new RunStepsEvent());
            }
        }

    }

}
