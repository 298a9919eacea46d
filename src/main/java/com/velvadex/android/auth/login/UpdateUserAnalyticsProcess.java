/*
 * Collects a snapshot of the user, the device and the app and sends it to AnalyticsManager as
 * initialization events. process first clears the user properties and sends a quick set built from
 * whatever user is at hand. Then, only when the user is authenticated, it fetches a fresh user
 * from the network (unless one was passed in) along with lifetime stats, and sends a second,
 * fuller set. buildTrackUserProperties assembles each map from many injected managers, with
 * getPairedDevices, buildInstalledAppsList and formatTimeZoneOffset supplying list and text
 * values. Exceptions are logged rather than thrown from process.
 */
package com.velvadex.android.auth.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.DateTime;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.push.UaPushManager;
import com.velvadex.android.remote.RemoteManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.sync.shealth.SHealthConnectManager;
import com.velvadex.android.user.UserAgeUtil;
import com.velvadex.android.user.UserLocationStore;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.remoteconnection.RemoteConnection;
import com.ua.zenvenix.remoteconnection.RemoteConnectionManager;
import com.ua.zenvenix.remoteconnection.RemoteConnectionTypeManager;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsRef;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 *
 * Process to Update User Analytics Data
 *
 */

public class UpdateUserAnalyticsProcess {

    private static final String TAG = "UpdateUserAnalyticsProcess";

    @Inject
    AppConfig appConfig;

    @ForApplication
    @Inject
    Context context;

    @Inject
    AppStoreHelper appStoreHelper;

    @Inject
    UserManager userManager;

    @Inject
    UserStatsManager userStatsManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    LocationManager locationManager;

    @Inject
    PremiumManager premiumManager;

    @Inject
    PendingWorkoutManager pendingWorkoutManager;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    SocialManager socialManager;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    UserLocationStore userLocationStore;

    @Inject
    UaPushManager uaPushManager;

    @Inject
    SHealthConnectManager sHealthConnectManager;

    @Inject
    RemoteManager remoteManager;

    @Inject
    RemoteConnectionManager remoteConnectionManager;

    @Inject
    RemoteConnectionTypeManager remoteConnectionTypeManager;

    /**
     * Formats the join date as year-month-day with the US locale, independent of the device
     * locale; one instance is shared by every call on this object.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


    public void process(){
        process(null);
    }

    /**
     * Runs the UpdateUserAnalyticsProcess and sends user data to the analytics.
     * If you already have the user just pass it in and no fetch call will be made.
     * Otherwise the current user will be fetched and the stats will be fetched if available.
     * @param user
     */
    public void process(User user){

        // Any exception not handled by the inner catch, including one from the first build or
        // track call, ends here and is reported instead of reaching the caller.
        try {
            // get user
            String username = null;
            EntityRef<User> userRef;
            boolean doFetch;


            // A passed-in user is used as is and not refetched. With none, the current ref and
            // current user are read from UserManager, and doFetch records that a network fetch is
            // needed later. username stays null when there is no current ref, and then the
            // id-based properties are left out.
            if(user != null){
                userRef = user.getRef();
                username = user.getId();
                doFetch = false;
            } else {
                userRef = userManager.getCurrentUserRef();

                if(userRef != null) {
                    username = userRef.getId();
                }

                user = userManager.getCurrentUser();
                doFetch = true;
            }


            analyticsManager.clearUserProperties();

            // The first event goes out before any network call, with stats null, so analytics
            // still gets the basic properties if the fetches below fail.
            Map<String, Object> userProps = buildTrackUserProperties(username, user, null);
            analyticsManager.trackInitializationEvent(userProps);

            // When the user is not authenticated, the first event is the only one sent.
            if(userManager.isAuthenticated()) {

                try {
                    if (doFetch) {
                        user = userManager.fetchUser(userRef, CachePolicy.NETWORK_ONLY);
                    }
                    // get stats
                    DateTime date = new DateTime(user.getDateJoined());
                    // Lifetime stats are requested from the join date onward with summaries
                    // included, because buildTrackUserProperties reads the first summary for the
                    // workout totals.
                    UserStatsRef userStatsRef = UserStatsRef.getBuilder() //
                                    .setUser(user.getRef()) //
                                    .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.LIFETIME) //
                                    .setIncludeSummaries(true) //
                                    .setStartDate(new LocalDate(date.getYear(), date.getMonth(), date.getDay())) //
                                    .build();

                    UserStats userStats = userStatsManager.fetchUserStats(userStatsRef);

                    long pendingWorkoutCount = pendingWorkoutManager.getReadyPendingSaveCount();

                    userProps = buildTrackUserProperties(username
                            , user
                            , userStats);

                    analyticsManager.trackInitializationEvent(userProps);

                } catch (UaException e) {
                    // A UaException from the user or stats fetch cancels only the second event;
                    // the first has already been sent.
                    MmfLogger.warn("UpdateUserAnalyticsProcess Unable to fetch user and stats for analytics. Abort");
                }
            }
        } catch (Exception e) {
            MmfLogger.reportError("UpdateUserAnalyticsProcess unable to update user analytics!", e);
        }
    }


    /**
     * Build Generic App Info
     */
    private Map<String, Object> buildTrackUserProperties(String id
                                                        , User user
                                                        , UserStats stats) {


        // Builds a new map on every call. id, user and stats may each be null; each null skips its
        // block, so those keys are absent rather than present with null values.
        Map<String, Object> params = new HashMap<>();
        params.put("app_name", appConfig.getAppName());
        params.put("premium_user_status", premiumManager.isPremiumFeatureEnabled());
        params.put("ad_free_user_status", premiumManager.isAdFreeUser());
        params.put("location_permission_status", permissionsManager.areLocationPermissionsGranted());
        params.put("postal_code", userLocationStore.getPostalCode());
        params.put("timezone_name", TimeZone.getDefault().getID());
        // The offset is taken for the current instant, so daylight saving is included; for
        // example, -18000000 ms becomes -5.0.
        params.put("timezone_offset", formatTimeZoneOffset(TimeZone.getDefault().getOffset(new DateTime().getTimeInMillis())));
        params.put("installed_apps", buildInstalledAppsList());
        params.put("login_status", userManager.isAuthenticated());

        if(id != null) {
            params.put("user-id", id);
            String cohort = AnalyticsManager.calculateFeatureTestCohort(id, 10);
            params.put("mmf_user_segment", cohort);
        }

        if (user != null) {
            // Any non-null gender other than MALE is reported as female, and a null gender stores
            // null; the other missing fields below store an empty string instead.
            params.put("gender", user.getGender() != null ? (user.getGender() == Gender.MALE ? "male" : "female") : null);
            params.put("birthdate", user.getBirthdate() != null ? user.getBirthdate().toString() : "" );
            params.put("age", user.getBirthdate() != null ? UserAgeUtil.getUserAge(user) : "" );
            params.put("age_group", user.getBirthdate() != null ? UserAgeUtil.getAgeGroupForAnalytics(user) : "");
            params.put("registration_date", user.getDateJoined() != null ? dateFormat.format(user.getDateJoined()) : "" );
            // Height gets two decimals with grouping in the default locale, so 1.8 becomes 1.80.
            // Weight is truncated to an int, so 72.9 becomes 72.
            params.put("user_height", user.getHeight() != null ? String.format("%1$,.2f", user.getHeight()) : "" );
            params.put("user_weight", user.getWeight() != null ? user.getWeight().intValue() : "" );
            params.put("user_bmi", UserAgeUtil.calculateBmi(user));

            Location location = user.getLocation();
            params.put("user_city", location != null ? location.getLocality() : "");
            params.put("user_region", location != null ? location.getRegion() : "");
            params.put("user_country", location != null ? location.getCountry() : "");

            // Both arrays are filled in the same loop, so a device's firmware and serial number
            // share an index. Nothing is added when no Atlas devices are remembered.
            Map<String, AtlasDeviceWrapper> atlasDevices = deviceManagerWrapper.getRememberedAtlasDevices();
            if(!atlasDevices.isEmpty()) {
                JSONArray atlasFirmwareVersions = new JSONArray();
                JSONArray atlasSerialNumbers = new JSONArray();
                for(AtlasDeviceWrapper wrapper : atlasDevices.values()) {
                    atlasFirmwareVersions.put(wrapper.getFirmwareCache());
                    atlasSerialNumbers.put(wrapper.getSerialNumber());
                }

                params.put("atlas_firmware_version", atlasFirmwareVersions);
                params.put("atlas_serial_number", atlasSerialNumbers);
            }
        }

        // Only the first summary entry is read. All three totals are skipped when stats or its
        // summary list is null or empty, which is always the case for the first event.
        if (stats != null && stats.getSummaryStats() != null && !stats.getSummaryStats().isEmpty()) {
            Stats summaryStats = stats.getSummaryStats().get(0);
            params.put("total_workout_distance", summaryStats.getDistance());
            params.put("total_workout_count", summaryStats.getActivityCount());
            params.put("total_workout_duration", summaryStats.getDuration());
        }

        if(userManager.isAuthenticated()) {
            params.put("devices_paired", getPairedDevices());
        }

        params.put("push_notification_status", uaPushManager.isPushModuleEnable() ? "enabled" : "disabled");

        return params;
    }

    /**
     * Builds a raw list with one fixed label per kind of remembered sensor or enabled sync, in a
     * fixed order, then appends the type of every remote connection.
     */
    private List getPairedDevices() {
        List deviceList = new ArrayList();

        // ATLAS Devices
        Map<String, AtlasDeviceWrapper> remembered = deviceManagerWrapper.getRememberedAtlasDevices();
        if (!remembered.isEmpty()) {
            deviceList.add("atlas");
        }

        // BT HEADPHONES
        if (!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_JBL).isEmpty()) {
            deviceList.add("ua_jbl_headphones");
        }

        // BT HR UA
        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.UA_HEARTRATE).isEmpty()) {
            deviceList.add("ua_hr_monitor");
        }

        // BT HR GENERIC
        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).isEmpty()) {
            deviceList.add("hr_monitor");
        }

        // ANT ARMOUR
        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.ARMOUR39).isEmpty()) {
            deviceList.add("armour39");
        }

        // BT Wheel & Cadence sensors
        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.BIKE_SPEED).isEmpty()) {
            deviceList.add("bike_speed");
        }

        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.BIKE_CADENCE).isEmpty()) {
            deviceList.add("bike_cadence");
        }

        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.BIKE_SPEED_CADENCE).isEmpty()) {
            deviceList.add("bike_speed_cadence");
        }

        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.BIKE_POWER).isEmpty()) {
            deviceList.add("bike_power");
        }

        if(!deviceManagerWrapper.getRememberedDevices(HwSensorEnum.STRIDE).isEmpty()) {
            deviceList.add("stride_sensor");
        }

        // Samsung S Health Sync
        if(sHealthConnectManager.isSyncEnabled()) {
            deviceList.add("samsung_gear");
        }

        // Android Watch Sync
        if(remoteManager.isWatchConnected()) {
            deviceList.add("android_wear");
        }

        // A failure fetching remote connections is logged, and the entries gathered above are
        // still returned.
        try {
            List<RemoteConnection> udfs = remoteConnectionManager.fetchRemoteConnectionList().getAll();
            for(RemoteConnection connection : udfs) {
                deviceList.add(connection.getType());
            }
        } catch (UaException e) {
            MmfLogger.error("UpdateUserAnalyticsProcessRan into error retrieving remote connections: ", e);
        }

        return deviceList;
    }

    /**
     * Converts milliseconds to hours with one decimal in the default locale: 19800000 ms gives
     * 5.5, and an offset of 5.75 hours prints as 5.8.
     */
    private String formatTimeZoneOffset(int offset) {
        double valueMs = (double) offset / (1000 * 60 * 60);
        return String.format("%1$,.1f", valueMs);
    }

    /**
     * Checks each package name in the fixed list and keeps the display labels of those installed,
     * in list order; an empty array means none were found.
     */
    private JSONArray buildInstalledAppsList() {
        ArrayList<String> uris = new ArrayList<>();
        uris.add("com.mapmyrun.android2");
        uris.add("com.mapmyride.android2");
        uris.add("com.mapmywalk.android2");
        uris.add("com.mapmyhike.android2");
        uris.add("com.velvadex.android2");
        uris.add("com.mapmyrunplus.android2");
        uris.add("com.mapmyrideplus.android2");
        uris.add("com.mapmywalkplus.android2");
        uris.add("com.mapmyfitnessplus.android2");
        uris.add("com.mapmyhikeplus.android2");
        uris.add("com.jalrino.android");
        uris.add("com.endomondo.android");
        uris.add("com.ua.record");
        uris.add("com.ua.shop");

        JSONArray array = new JSONArray();

        for(String uri : uris) {
            String name = getInstalledAppName(uri);
            if(name != null) {
                array.put(name);
            }
        }
        return array;
    }

    /**
     * Returns null when the package is not installed, because NameNotFoundException is swallowed;
     * flags 0 asks for no extra package details.
     */
    private String getInstalledAppName(String uri) {
        PackageManager pm = context.getPackageManager();
        String name = null;

        try {
            PackageInfo pi = pm.getPackageInfo(uri, 0);
            name = pm.getApplicationLabel(pi.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {}
        return name;
    }

}
