/*
 * A Checker that needs no signed-in user and has a one-day recheck window. Its task probes the
 * package manager for a radio, checks for installed plugins, logs both findings and stores true
 * only if both are present.
 */
package com.velvadex.android.checker;

import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;

import javax.inject.Inject;

/**
 * Works out whether this device can talk to ANT+ sensors (built-in ANT radio or the ANT radio
 * service installed, plus the ANT+ plugins) and stores the answer in SystemFeatures, where the
 * sensor screens read it.
 */
public class AntSensorChecker extends Checker {

    private static final String PREF_NAME = "antSensorChecker";

    private static final long RECHECK_DURATION_MS = DateUtils.DAY_IN_MILLIS;

    private static final String ANT_RADIO_LIBRARY_FEATURE = "com.dsi.ant.antradio_library";
    private static final String ANT_RADIO_SERVICE_PACKAGE = "com.dsi.ant.service.socket";

    @Inject
    SystemFeatures systemFeatures;

    @Override
    protected boolean isUserAuthenticationRequired() {
        return false;
    }

    @Override
    protected long getRecheckDurationInMillis() {
        return RECHECK_DURATION_MS;
    }

    @Override
    protected String getPreferencesName() {
        return PREF_NAME;
    }

    @Override
    protected void blockingTask() {
        PackageManager packageManager = context.getPackageManager();
        // Either source of an ANT radio is enough, the platform feature or the separate service
        // package; with no feature but the package installed, this is true.
        boolean hasAntRadio = packageManager.hasSystemFeature(ANT_RADIO_LIBRARY_FEATURE)
                || isPackageInstalled(packageManager, ANT_RADIO_SERVICE_PACKAGE);
        // A null version string is taken to mean no plugins are installed.
        boolean hasPlugins = systemFeatures.getInstalledAntPlusPluginsVersionString(context) != null;
        MmfLogger.debug("AntSensorChecker antRadio=" + hasAntRadio + " plugins=" + hasPlugins);
        // Both are required: a radio with no plugins stores false.
        systemFeatures.setAntSupported(hasAntRadio && hasPlugins);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which is turned into
     * false; flags 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
