/*
 * Runs one FOTA step that puts the device into test mode through the device info feature and
 * completes or fails the step when onTestModeEnabled reports back. It logs each stage at debug
 * level. Of the two methods of AtlasFotaModeCallback, only onTestModeEnabled affects this step.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeCallback;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

/**
 * This step issues a command to put the device into fota test mode
 */
public class WriteTestModeStep implements FotaStep, AtlasFotaModeCallback {

    private static final String TAG = WriteTestModeStep.class.getSimpleName();

    private AtlasDeviceInfoFeature deviceInfoFeature;
    private FotaStepCallback callback;

    @Override
    public String getName() {
        return "Write Test Mode";
    }

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor,
                        FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        DeviceLog.debug("%s-%s", TAG, "enablePreFotaMode()");
        // The field is set before the feature lookup, so the asynchronous answer can reach the
        // same callback that execute received.
        this.callback = callback;
        deviceInfoFeature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);
        if (deviceInfoFeature != null) {
            DeviceLog.debug("%s-%s", TAG, "enableFotaTestMode");
            deviceInfoFeature.enableFotaTestMode(this);
        } else {
            // Uses the parameter, which by now holds the same reference as the field, and reports
            // code 0 without sending a command.
            callback.onStepFailed(this, 0, "Feature not available");
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onTestModeEnabled(boolean successful) {
        DeviceLog.debug("%s-%s %b", TAG, "onTestModeEnabled()", successful);
        // The step completes only when the device confirms test mode; otherwise it fails with code
        // 0.
        if (successful) {
            DeviceLog.debug("%s-%s", TAG, "enableFotaTestData");
            callback.onStepComplete(this);
        } else {
            callback.onStepFailed(this, 0, "Failed to put into test mode");
        }
    }

    @Override
    public void onTestDataEnabled(boolean successful) {

    }
}
