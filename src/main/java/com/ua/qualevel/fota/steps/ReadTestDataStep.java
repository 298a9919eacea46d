/*
 * Runs one FOTA step that asks the device info feature to read test data and completes or fails
 * the step when the asynchronous answer arrives through onFotaModeRead.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeReadCallback;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

/**
 * This step issues a command to read test data from the device
 */
public class ReadTestDataStep implements FotaStep, AtlasFotaModeReadCallback {

    private AtlasDeviceInfoFeature deviceInfoFeature;
    private FotaStepCallback fotaStepCallback;

    @Override
    public String getName() {
        return "Read Test Data";
    }

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor,
                        FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        // Stored before the lookup so that both the immediate failure and the later asynchronous
        // answer report to the same callback.
        fotaStepCallback = callback;
        deviceInfoFeature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);
        if (deviceInfoFeature == null) {
            // Failure is reported with code 0 when the connection has no device info feature, and
            // no read is sent.
            fotaStepCallback.onStepFailed(this, 0, "Device Info Feature not found.");
        } else {
            deviceInfoFeature.readFotaTestData(this);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFotaModeRead(boolean isFota) {
        // The step completes only on a true answer; false fails it with code 0.
        if (isFota) {
            fotaStepCallback.onStepComplete(this);
        } else {
            fotaStepCallback.onStepFailed(this, 0, "Failed to read");
        }

    }
}
