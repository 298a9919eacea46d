/*
 * Step that puts the device into FOTA mode through a chain of feature calls, each answered through
 * this object's AtlasV2FotaStateCallback methods. It reads the current mode first. Mode 2 leads to
 * enableFotaIndicator, then onFotaIndicatorEnabled sends enableFota, and onFotaEnabled completes
 * the step. Mode 1 sends disableFota instead, and onFotaDisabled then fails the step with
 * FOTA_ALREADY_ENABLED; any other mode disconnects and fails. Each request gets its own 30-second
 * timeout, and any non-connected state change fails the step.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.belrefen.fota.AtlasV2FotaFeature;
import com.ua.belrefen.fota.callbacks.AtlasV2FotaStateCallback;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class EnableFotaStep extends TimedStep implements FotaStep, DeviceCallback, AtlasV2FotaStateCallback {
    private static final String TAG = EnableFotaStep.class.getSimpleName();
    FotaManager fotaManager;
    DeviceConnection connection;
    AtlasV2FotaFeature fotaFeature;

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {
        this.fotaManager = fotaManager;
        connection = fotaManager.getConnection();
        connection.addCallback(this);
        fotaFeature = connection.getFeature(AtlasV2FotaFeature.class);
        if (fotaFeature == null) {
            unregisterAndErrorOut(AtlasV2FotaErrorCode.FOTA_FEATURE_MISSING, "Missing FOTA Feature");
            // Set timer
        } else if (setActionSchedule()) {
            // Start by reading FOTA mode and proceeding from there in onFotaModeRead
            fotaFeature.readFotaMode(this);
        }
    }

    /**
     * Arms a 30000 ms timeout that fails the step with ACTION_TIME_OUT. TimedStep refuses a second
     * schedule while one is pending, so each later call here follows a cancelTimer. On refusal
     * this method has already failed the step, so callers only skip the next request when it
     * returns false.
     */
    private boolean setActionSchedule() {
        boolean status = true;

        Runnable disconnectRunnable = new Runnable() {
            @Override
            public void run() {
                unregisterAndErrorOut(AtlasV2FotaErrorCode.ACTION_TIME_OUT, "Action Timed Out");
            }
        };

        boolean scheduled = schedule(disconnectRunnable, 1000 * 30);
        if (!scheduled) {
            unregisterAndErrorOut(AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Error Scheduling Timer");
            status = false;
        }
        return status;
    }

    @Override
    public String getName() {
        return "Enable FOTA Step";
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int state, DeviceCallbackException exception) {
        if (state != DeviceCallback.STATE_CONNECTED) {
            cancelTimer();
            connection.removeCallback(this);
            unregisterAndErrorOut(AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Disconnected");
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException exception) {

    }

    @Override
    public void onFotaIndicatorEnabled() {
        // Ends the indicator request's timeout so that a fresh one can be armed for enableFota.
        cancelTimer();
        if (setActionSchedule()) {
            // Now that indicator is enabled, now we can enable
            fotaFeature.enableFota(this);
        }
    }

    @Override
    public void onFotaEnabled() {
        // Stops the last pending timeout so it cannot fail the step after completion.
        cancelTimer();
        connection.removeCallback(this);
        fotaManager.onStepComplete(this);
    }

    @Override
    public void onFotaDisabled() {
        // Reached after mode 1 led to disableFota; the step fails rather than retrying the enable.
        unregisterAndErrorOut(AtlasV2FotaErrorCode.FOTA_ALREADY_ENABLED, "Fota Already Enabled");
    }

    @Override
    public void onFotaModeRead(byte mode) {
        // Stops the mode-read timeout before the next request arms its own.
        cancelTimer();
        switch (mode) {
            case 1:
                // Handle if FOTA is currently enabled, Disable FOTA
                fotaFeature.disableFota(this);
                break;
            case 2:
                if (setActionSchedule()) {
                    fotaFeature.enableFotaIndicator(this);
                }
                break;
            default:
                // Unknown mode was read, disconnect and error out
                connection.refreshCaches();
                connection.disconnect();
                connection.close();
                unregisterAndErrorOut(AtlasV2FotaErrorCode.FOTA_FEATURE_MISSING, "Unknown Fota Mode Reported");
                break;
        }
    }

    /**
     * Shared failure path: logs with the class tag, removes this callback and reports the error
     * code to the manager. It leaves the timer as it is.
     */
    private void unregisterAndErrorOut(@AtlasV2FotaErrorCode int errorCode, String msg) {
        DeviceLog.error(TAG + "- Fota Failed: " + msg);
        connection.removeCallback(this);
        fotaManager.onStepFailed(this, errorCode, msg);
    }
}
