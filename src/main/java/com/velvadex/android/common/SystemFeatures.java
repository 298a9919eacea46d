/*
 * Reports device capabilities to the rest of the app. Bluetooth LE and step-detector support are
 * checked against the OS version and hardware on every call. ANT support is a flag that
 * setAntSupported saves in private shared preferences and hasAntSupport reads back.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.List;

import javax.inject.Inject;

// This class stores system-determined features of the device that we want to
// store in shared preferences for access elsewhere
public class SystemFeatures {
    private static final String PREF_NAME = "system_features";
    private static final String ANT_SUPPORTED_KEY = "ant_sensor_supported";

    @ForApplication
    @Inject
    Context context;

    @Inject
    SensorManager androidSensorManager;

    public boolean hasBleSupport() {
        // The short-circuit queries the package manager only on API 18 or later; step support
        // likewise needs API 19 and a default step detector sensor.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean hasStepSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && androidSensorManager.
                getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null;
    }

    public boolean hasAntSupport() {
        // Returns false until setAntSupported has stored a value.
        return getSharedPrefs().getBoolean(ANT_SUPPORTED_KEY, false);
    }

    public void setAntSupported(boolean isAntPresent) {
        getSharedPrefs().edit().putBoolean(ANT_SUPPORTED_KEY, isAntPresent).apply();
    }

    /**
     * Scans every installed package through the caller's context and returns the version name of
     * the ANT+ plugins package, or null if it is not installed.
     */
    public String getInstalledAntPlusPluginsVersionString(Context currentContext) {
        List<PackageInfo> packages = currentContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo: packages) {
            if (packageInfo.packageName.equals("com.dsi.ant.plugins.antplus")) {
                return packageInfo.versionName;
            }
        }
        return null;
    }

    private SharedPreferences getSharedPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
