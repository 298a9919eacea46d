/*
 * Shared base of the TI OAD steps. execute keeps the manager and the connection the manager holds
 * at that moment, and terminateConnection tears a connection down when a step ends it. Subclasses
 * that override execute must call this one first so both fields are set.
 */
package com.ua.dalnelia.ble.feature.fota.ti;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

/**
 * Base of the TI OAD update steps: keeps the manager's connection for the step.
 */
public abstract class TiFotaStep implements FotaStep {

    protected FotaManager fotaManager;
    protected DeviceConnection connection;

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback,
                        int packetBurstAmount, long packetDelay) {
        this.fotaManager = fotaManager;
        this.connection = fotaManager.getConnection();
    }

    /**
     * Does nothing by default; a step that starts work must override it to stop that work.
     */
    @Override
    public void cancel() {
    }

    /**
     * Removes the callback from the manager's current connection and closes that connection.
     */
    protected void terminateConnection(DeviceCallback deviceCallback) {
        // Prefers the manager's current connection, which may differ from the one saved in
        // execute, and falls back to the saved one.
        DeviceConnection current = (fotaManager != null && fotaManager.getConnection() != null)
                ? fotaManager.getConnection() : connection;
        if (current != null) {
            // The callback is detached before the connection is disconnected and closed.
            current.removeCallback(deviceCallback);
            current.disconnect();
            current.close();
        }
    }
}
