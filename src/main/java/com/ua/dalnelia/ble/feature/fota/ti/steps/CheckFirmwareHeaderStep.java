/*
 * Checks that the device accepts the firmware file's header before any upload. It takes the first
 * 16 bytes of the TiFirmware data, turns them into identify packets and hands them to the TiFota
 * feature. The feature answers through onHeaderCheckSuccessful, and the step completes on true and
 * fails otherwise.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaFileUtil;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFirmware;
import com.ua.dalnelia.ble.feature.fota.ti.TiFota;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaFileUtil;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.callback.TiFotaHeaderCallback;

import java.util.concurrent.Executor;

public class CheckFirmwareHeaderStep extends TiFotaStep implements TiFotaHeaderCallback {

    private TiFota fota;
    private FotaStepCallback fotaStepCallback;

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        fotaStepCallback = callback;
        // Firmware that is null or not a TiFirmware fails here without touching the connection.
        if (firmware != null && firmware instanceof TiFirmware) {
            TiFirmware tiFirmware = (TiFirmware) firmware;
            // Only the first 16 bytes are read as the header.
            byte[] header = FotaFileUtil.getHeaderBytes(tiFirmware.getFirmware(), 16);
            byte[] identifyData = TiFotaFileUtil.getImageIdentifyPackets(header);
            fota = fotaManager.getConnection().getFeature(TiFota.class);
            if (fota == null) {
                fotaStepCallback.onStepFailed(this, 0, "No Fota Feature");
            } else {
                fota.setPacketBurstAmount(packetBurstAmount);
                fota.checkFirwareHeaders(identifyData, this);
            }
        } else {
            fotaStepCallback.onStepFailed(this, 0, "Invalid Firmware");
        }
    }

    @Override
    public String getName() {
        return "Check Firmware Header";
    }

    @Override
    public void onHeaderCheckSuccessful(boolean result) {
        // A false result fails the step. No timeout is set here, so the step waits until this
        // callback arrives.
        if (result) {
            fotaStepCallback.onStepComplete(this);
        } else {
            fotaStepCallback.onStepFailed(this, 0, "Header did not check out!");
        }
    }
}
