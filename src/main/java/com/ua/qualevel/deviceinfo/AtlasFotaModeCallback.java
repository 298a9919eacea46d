/*
 * Callback interface that reports, in two separate calls, whether turning on firmware update test
 * mode and turning on test data each succeeded.
 */
package com.ua.qualevel.deviceinfo;

/**
 * Told whether the firmware update test mode and test data were switched on.
 */
public interface AtlasFotaModeCallback {

    void onTestModeEnabled(boolean successful);

    void onTestDataEnabled(boolean successful);
}
