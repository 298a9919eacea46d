/*
 * Disconnects the device and completes once the connection reports the disconnected state,
 * refreshing caches and closing the connection before it reports completion.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class DisconnectStep extends TiFotaStep implements DeviceCallback {

    private FotaStepCallback callback;

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        this.callback = callback;
        DeviceConnection connection = fotaManager.getConnection();
        // The callback is registered before disconnect is called, so the disconnected status
        // cannot arrive unseen.
        connection.addCallback(this);
        connection.disconnect();
    }

    @Override
    public String getName() {
        return "Disconnect Device";
    }

    @Override
    public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException exception) {
        // 0: disconnected
        if (status == DeviceCallback.STATE_DISCONNECTED) {
            // Removing the callback first keeps this step from reacting to later status changes.
            connection.removeCallback(this);
            connection.refreshCaches();
            connection.close();
            callback.onStepComplete(this);
        }
    }

    @Override
    public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {

    }
}
