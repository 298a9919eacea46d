/*
 * Step that makes sure the device is connected before FOTA continues. If the manager's connection
 * is already connected, the step completes at once. Otherwise it arms a 60-second timeout and asks
 * the manager to reconnect, then waits in onStatusChanged for a connected state, which completes
 * the step, or a disconnect-type state, which fails it. Each path that reports a result first
 * releases the device callback, and any pending timer, so neither can report again.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class ConnectingStep extends TimedStep implements FotaStep, DeviceCallback {
    FotaManager fotaManager;
    /**
     * Read by the timeout runnable on the timer's thread.
     */
    DeviceConnection connection;

    @Override
    public void execute(final FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {
        this.fotaManager = fotaManager;
        connection = fotaManager.getConnection();
        // Registered before the connected check so that a state change arriving during the
        // reconnect is not missed.
        connection.addCallback(this);
        if (connection.isConnected()) {
            connection.removeCallback(this);
            fotaManager.onStepComplete(this);
        } else {
            Runnable disconnectRunnable = new Runnable() {
                @Override
                public void run() {
                    if (connection != null)
                        connection.removeCallback(ConnectingStep.this);
                    fotaManager.onStepFailed(ConnectingStep.this, AtlasV2FotaErrorCode.CONNECTION_TIME_OUT, "Connection Timed Out");
                }
            };

            // 1000 * 60 ms gives 60000 ms, one minute, for the reconnect to finish.
            boolean scheduled = schedule(disconnectRunnable, 1000 * 60);
            if (!scheduled) {
                cancelTimer();
                connection.removeCallback(this);
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.COMMUNICATION_ERROR, "Timer Scheduling Error");
                return;
            } else {
                // The returned connection replaces the field, and the timeout runnable removes the
                // callback from that one, hence its null check.
                connection = fotaManager.reconnect(this);
            }
        }
    }

    @Override
    public String getName() {
        return "Connecting Step";
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStatusChanged(DeviceConnection deviceConnection, int state, DeviceCallbackException exception) {
        // Only a final status change ends the wait, so the timer is cancelled and the callback
        // removed in the terminal branches.
        switch (state) {
            // States 0, 4 and -3 fail the step; 2 completes it; any other state is ignored and
            // the callback stays registered.
            case DeviceCallback.STATE_DISCONNECTED:
            case DeviceCallback.STATE_TIMED_OUT:
            case DeviceCallback.STATE_PROTOCOL_DISABLED: {
                // Cancelled first so the timeout cannot also report a failure after this one.
                cancelTimer();
                deviceConnection.removeCallback(this);
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.DEVICE_DISCONNECTED, "Device Disconnected");
                break;
            }
            case DeviceCallback.STATE_CONNECTED: {
                cancelTimer();
                deviceConnection.removeCallback(this);
                fotaManager.onStepComplete(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection deviceConnection, DeviceCallbackException exception) {

    }
}
