/*
 * Step that asks the device to reset its upload state and waits for onUploadReset. It fails at
 * once if AtlasV2FotaFeature is missing; otherwise it arms a 30-second timeout and calls
 * resetUpload. If the timeout fires first, the step gives up on the reset, sends disableFota and
 * fails with ACTION_TIME_OUT. A non-connected state change fails it with DEVICE_DISCONNECTED. Its
 * AtlasV2FotaStateCallback methods are empty, so replies to that disableFota are ignored.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.belrefen.fota.AtlasV2FotaFeature;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaStateCallback;
import com.ua.belrefen.fota.callbacks.AtlasV2ResetUploadCallback;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class ResetUploadStep extends TimedStep implements FotaStep, AtlasV2ResetUploadCallback, DeviceCallback, AtlasV2FotaStateCallback {
    DeviceConnection deviceConnection;
    FotaManager fotaManager;
    /**
     * Set only by the timeout; it keeps a late onUploadReset from completing a step already
     * reported as failed.
     */
    private boolean timerTriggered;

    @Override
    public void execute(final FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {
        this.fotaManager = fotaManager;
        this.deviceConnection = fotaManager.getConnection();
        // Registered before the feature lookup so that disconnects during the reset are seen; each
        // failure branch removes it.
        deviceConnection.addCallback(this);
        final AtlasV2FotaFeature fotaFeature = deviceConnection.getFeature(AtlasV2FotaFeature.class);
        if (fotaFeature == null) {
            deviceConnection.removeCallback(this);
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.FOTA_FEATURE_MISSING, "Missing Fota Feature for Reset Upload");
        } else {
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // stop waiting for upload reset and just disable FOTA!
                    cancelTimer();
                    timerTriggered = true;
                    deviceConnection.removeCallback(ResetUploadStep.this);
                    fotaFeature.disableFota(ResetUploadStep.this);
                    fotaManager.onStepFailed(ResetUploadStep.this, AtlasV2FotaErrorCode.ACTION_TIME_OUT, "Action Timed Out");
                }
            };
            // 30000 ms, that is 30 seconds, for the device to confirm the reset.
            boolean scheduled = schedule(timeoutRunnable, 1000 * 30);
            if (!scheduled) {
                deviceConnection.removeCallback(this);
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Timer Scheduling Error");
            } else {
                fotaFeature.resetUpload(this);
            }
        }
    }

    @Override
    public void onFotaDisabled() {

    }

    @Override
    public void onFotaEnabled() {

    }

    @Override
    public void onFotaIndicatorEnabled() {

    }

    @Override
    public void onFotaModeRead(byte mode) {

    }

    @Override
    public String getName() {
        return "Reset Upload Step";
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onUploadReset() {
        // Skipped after the timeout, since the failure has already been reported.
        if (!timerTriggered) {
            cancelTimer();
            deviceConnection.removeCallback(this);
            fotaManager.onStepComplete(this);
        }
    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int state, DeviceCallbackException exception) {
        // Uses the connection passed in, which shadows the field of the same name.
        if (state != DeviceCallback.STATE_CONNECTED) {
            cancelTimer();
            deviceConnection.removeCallback(this);
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Disconnected");
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException exception) {

    }
}
