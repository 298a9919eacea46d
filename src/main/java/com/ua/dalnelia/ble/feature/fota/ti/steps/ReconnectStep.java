/*
 * Reconnects to the device after a configurable delay and completes once features have been
 * discovered on the new connection. execute resets the retry count and schedules reconnect through
 * the executor. reconnect then calls FotaManager.reconnect after the delay, and status changes
 * drive feature discovery. A disconnect in this phase triggers one more attempt after ten seconds;
 * after that the step terminates the connection and fails.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import android.os.Handler;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class ReconnectStep extends TiFotaStep implements DeviceCallback {
    /**
     * Number of extra reconnect attempts after a disconnect; with 1, a second disconnect fails the
     * step.
     */
    private static int MAX_RETRIES = 1;
    private String TAG = ReconnectStep.class.getSimpleName();

    private FotaManager fotaManager;
    private FotaStepCallback callback;
    private long delay = 0;
    private int retries = 0;

    public ReconnectStep(long delay) {
        this.delay = delay;
    }

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        super.execute(fotaManager, firmware, executor, callback, packetBurstAmount, packetDelay);
        DeviceLog.debug("%s-%s", TAG, "execute()");
        // Reset so a reused step instance gets its full retry allowance again.
        retries = 0;

        this.callback = callback;
        this.fotaManager = fotaManager;

        DeviceLog.debug("%s-%s", TAG, "Pre Reconnect Time: " + System.currentTimeMillis() + " Delay: " + delay);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                reconnect(delay);
            }
        });
    }

    private void reconnect(final long delay) {
        // A Handler created without a Looper uses the looper of the calling thread, here the
        // executor's thread or the thread delivering the status change.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceLog.debug("%s-%s", TAG, "Post Reconnect Time: " + System.currentTimeMillis());
                fotaManager.reconnect(ReconnectStep.this);
            }
        }, delay);
    }

    @Override
    public String getName() {
        return "Reconnect Device";
    }

    @Override
    public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException exception) {
        DeviceLog.debug("%s onStatusChanged %s", TAG, status);
        // 2: connected, 0: disconnected
        if (status == DeviceCallback.STATE_CONNECTED) {
            // Registering here routes onFeaturesDiscovered to this step, which is where completion
            // is reported.
            connection.addCallback(this);
            connection.discoverFeatures();
        } else if (status == DeviceCallback.STATE_DISCONNECTED) {
            DeviceLog.debug("%s Device Disconnected on Discovery", TAG);
            if (retries < MAX_RETRIES) {
                DeviceLog.debug("%s retrying reconnect", TAG);
                retries++;
                reconnect(10000L);
            } else {
                terminateConnection(this);
                callback.onStepFailed(this, 0, "Device Disconnected on Discovery");
            }
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {
        // Completion does not depend on exception; a discovery error is only logged.
        DeviceLog.debug("%s-%s %s", TAG, "onFeaturesDiscovered", (exception != null ? exception.getMessage() : ""));
        connection.removeCallback(this);
        callback.onStepComplete(this);
    }

    @Override
    public void cancel() {
        terminateConnection(this);
    }
}
