/*
 * Streams the TiFirmware data to the device through the TiFota feature, after setting the packet
 * burst size, packet delay and burst delay. Progress and errors come back through the
 * FirmwareUpdateCallback methods. Completion is decided by a device callback on disconnect: if the
 * update finished by then, the step completes; otherwise FotaManager retries the update or the
 * failure is reported. The updateCompleted field links these two paths.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFirmware;
import com.ua.dalnelia.ble.feature.fota.ti.TiFota;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.callback.FirmwareUpdateCallback;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

public class UploadFirmwareStep extends TiFotaStep implements FirmwareUpdateCallback {
    private TiFota fota;
    private FotaStepCallback fotaStepCallback;
    /**
     * Set from onFirmwareUpdateComplete and read when the device disconnects; it stays false until
     * the feature reports a true result.
     */
    private boolean updateCompleted = false;

    @Override
    public void execute(final FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        // Runs the base setup before the inherited connection field is read below.
        super.execute(fotaManager, firmware, executor, callback, packetBurstAmount, packetDelay);
        this.fotaStepCallback = callback;
        fota = connection.getFeature(TiFota.class);
        if (fota == null) {
            // Setup failures in this method go to fotaManager.onStepFailed rather than to the step
            // callback.
            fotaManager.onStepFailed(this, 0, "Fota Feature not Found.");
        } else if (firmware != null && firmware instanceof TiFirmware) {
            TiFirmware tiFirmware = (TiFirmware) firmware;
            fota.setPacketBurstAmount(packetBurstAmount);
            fota.setPacketDelay(packetDelay);
            fota.setBurstDelay(fotaManager.getBurstDelay());
            fota.updateFirmware(tiFirmware.getFirmware(), this);
            // Added after the upload starts. Only the disconnected state is handled, and this is
            // the only place the step reports completion.
            connection.addCallback(new DeviceCallback() {
                @Override
                public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException exception) {
                    // 0: disconnected
                    if (status == DeviceCallback.STATE_DISCONNECTED) {
                        if (connection != null) {
                            connection.removeCallback(this);
                            connection.refreshCaches();
                            connection.close();
                        }

                        if (!updateCompleted) {
                            DeviceLog.error("Device Disconnected during upload");
                            // When retries remain, the manager restarts the update and the step
                            // callback is not told of a failure.
                            if (fotaManager.canRetry()) {
                                fotaManager.retryUpdate();
                                connection.removeCallback(this);
                            } else {
                                fotaManager.onStepFailed(UploadFirmwareStep.this, 0, "Disconnect during upload.");
                                fotaStepCallback.onStepFailed(UploadFirmwareStep.this, 0, "Failed to upload firmware to device");
                            }
                        } else {
                            fotaStepCallback.onStepComplete(UploadFirmwareStep.this);
                        }
                    }
                }

                @Override
                public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException exception) {
                }
            });
        } else {
            fotaManager.onStepFailed(this, 0, "Invalid Firmware");
        }
    }

    @Override
    public String getName() {
        return "Upload Firmware";
    }

    @Override
    public void onProgressUpdated(double progress) {
        // Fractional progress is truncated, so 99.9 is reported as 99.
        fotaStepCallback.onPercentageCompleteUpdated(this, (int) progress);
    }

    @Override
    public void onFirmwareUpdateComplete(boolean result) {
        // A false result leaves updateCompleted false, so the next disconnect is treated as a
        // failed upload.
        updateCompleted = result;
    }

    @Override
    public void onFirmwareUpdateError(int error) {
        fotaStepCallback.onStepFailed(this, 0, "Failed to upload firmware to device");
    }
}
