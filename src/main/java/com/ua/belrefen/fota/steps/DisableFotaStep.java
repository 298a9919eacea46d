/*
 * Step that turns FOTA off on the device and treats the resulting loss of connection as success.
 * It looks up AtlasV2FotaFeature on the manager's connection, arms a 30-second timeout and calls
 * disableFota with itself as the state callback. onFotaDisabled stops the timer and sets
 * fotaDisabled. After that, the next non-connected state change completes the step; before it,
 * such a state fails the step with DEVICE_DISCONNECTED.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.belrefen.fota.AtlasV2FotaFeature;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaStateCallback;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class DisableFotaStep extends TimedStep implements FotaStep, DeviceCallback, AtlasV2FotaStateCallback {
    /**
     * Switches onStatusChanged from treating a dropped connection as a failure to treating it as
     * the outcome of the disable.
     */
    boolean fotaDisabled = false;
    FotaManager fotaManager;
    AtlasV2FotaFeature fotaFeature;
    DeviceConnection connection;

    @Override
    public void execute(final FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {
        this.fotaManager = fotaManager;
        connection = fotaManager.getConnection();
        // Added before the feature lookup; the missing-feature branch removes it again before
        // failing.
        connection.addCallback(this);
        fotaFeature = connection.getFeature(AtlasV2FotaFeature.class);
        if (fotaFeature == null) {
            connection.removeCallback(this);
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.FOTA_FEATURE_MISSING, "FOTA Feature Missing");
        } else {
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    connection.removeCallback(DisableFotaStep.this);
                    fotaManager.onStepFailed(DisableFotaStep.this, AtlasV2FotaErrorCode.ACTION_TIME_OUT, "Action Timed Out");
                }
            };
            // 30000 ms; if the device never confirms the disable, the runnable removes the
            // callback and fails the step with ACTION_TIME_OUT.
            boolean scheduled = schedule(timeoutRunnable, 1000 * 30);
            // Scheduling fails if the executor rejects the task or a timer is already pending; the
            // step then fails with COMMUNICATION_ERROR without sending the disable.
            if (!scheduled) {
                connection.removeCallback(this);
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Timer Scheduling Error");
            } else {
                // The result arrives through onFotaDisabled, and then through onStatusChanged on a
                // later non-connected state.
                fotaFeature.disableFota(this);
            }
        }
    }

    @Override
    public String getName() {
        return "Disable FOTA Step";
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int state, DeviceCallbackException exception) {
        if (!fotaDisabled) {
            // A connected state is ignored in both phases, so the step keeps waiting.
            if (state != DeviceCallback.STATE_CONNECTED) {
                cancelTimer();
                connection.removeCallback(this);
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Disconnected");
            }
        } else {
            // After the disable is confirmed, any state other than 2 completes the step; the timer is
            // already cancelled by then.
            if (state != DeviceCallback.STATE_CONNECTED) {
                cancelTimer();
                connection.removeCallback(this);
                fotaManager.onStepComplete(this);
            }
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException exception) {

    }

    @Override
    public void onFotaIndicatorEnabled() {

    }

    @Override
    public void onFotaEnabled() {

    }

    @Override
    public void onFotaDisabled() {
        // The step does not finish here; it waits for the device to drop the connection in
        // onStatusChanged.
        cancelTimer();
        fotaDisabled = true;
    }

    @Override
    public void onFotaModeRead(byte mode) {

    }
}
