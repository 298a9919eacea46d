/*
 * Final FOTA step: it refreshes the connection's caches, closes the connection and reports
 * completion to the manager at once, with no timer or device callback.
 */
package com.ua.belrefen.fota.steps;

import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

public class CompletionStep implements FotaStep {
    @Override
    public void execute(final FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback stepCallback, int stepIndex, long startTime) {
        DeviceConnection connection = fotaManager.getConnection();
        // With no connection there is nothing to refresh or close, but the step still completes.
        if (connection != null) {
            connection.refreshCaches();
            connection.close();
        }
        fotaManager.onStepComplete(this);
    }

    @Override
    public String getName() {
        return "Completion Step";
    }

    @Override
    public void cancel() {

    }
}
