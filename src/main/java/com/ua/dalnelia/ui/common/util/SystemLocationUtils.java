package com.ua.dalnelia.ui.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Provides information on the status of the phone's location services and permissions.
 */
public class SystemLocationUtils {

    /**
     * Returns whether or not location access is allowed via the android permissions.
     * @return true if permission to access coarse location is granted.
     */
    public static boolean isLocationAllowed(Context context) {
        // Only coarse location is checked; a granted fine permission without coarse permission
        // still gives false.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true if the Location Services has been turned on. Note: This does not check access
     * permissions; it only checks if they system setting is enabled.
     * @return True id location access has been turned on.
     */
    public static boolean isLocationEnabled(Context context) {
        // Before KitKat there is no LOCATION_MODE setting, so the enabled providers are checked
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return isLocationEnabledPreKitKat(context);
        } else {
            return isLocationEnabledPostKitKat(context);
        }
    }


    /**
     * Returns true if the Location Services has been turned on. Note: This does not check access
     * permissions; it only checks if they system setting is enabled.
     * @return True id location access has been turned on.
     */
    @SuppressWarnings("deprecation")
    private static boolean isLocationEnabledPreKitKat(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are returned; passive and other providers do not count as
        // location being on.
        List<String> locationProviders = lm.getProviders(true);
        if (locationProviders != null && !locationProviders.isEmpty()) {
            for (String provider : locationProviders) {
                if (provider.equals(LocationManager.NETWORK_PROVIDER)
                        || provider.equals(LocationManager.GPS_PROVIDER)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true if the Location Services has been turned on. Note: This does not check access
     * permissions; it only checks if they system setting is enabled.
     * @return True id location access has been turned on.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isLocationEnabledPostKitKat(Context context) {
        try {
            // Any mode other than off, for example a battery-saving mode, counts as enabled.
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException ignored) {
        }
        // A missing setting is treated as location turned off.
        return false;
    }
}
