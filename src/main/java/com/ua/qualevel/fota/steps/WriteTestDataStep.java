/*
 * Runs one FOTA step that asks the device info feature to enable test data, then completes or
 * fails the step when onTestDataEnabled reports the outcome. Of the two methods of
 * AtlasFotaModeCallback, only onTestDataEnabled affects this step.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeCallback;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

/**
 * This step issues a command to enable test data on the device
 */
public class WriteTestDataStep implements FotaStep, AtlasFotaModeCallback {

    private AtlasDeviceInfoFeature deviceInfoFeature;
    private FotaStepCallback fotaStepCallback;

    @Override
    public String getName() {
        return "Write Test Data";
    }

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor,
                        FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        // Kept in a field because the outcome arrives later on onTestDataEnabled, not from
        // execute.
        fotaStepCallback = callback;
        deviceInfoFeature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);
        if (deviceInfoFeature == null) {
            // Reports failure with code 0 without sending any command when the connection lacks
            // the device info feature.
            fotaStepCallback.onStepFailed(this, 0, "Device Info Feature not Found.");
        } else {
            deviceInfoFeature.enableFotaTestData(this);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onTestModeEnabled(boolean successful) {

    }

    @Override
    public void onTestDataEnabled(boolean successful) {
        // A false result fails the step with code 0 and a fixed message.
        if (successful) {
            fotaStepCallback.onStepComplete(this);
        } else {
            fotaStepCallback.onStepFailed(this, 0, "Failed to write test data");
        }
    }
}
