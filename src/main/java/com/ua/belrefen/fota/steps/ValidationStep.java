/*
 * Checks firmware before any device work. The firmware must be AtlasV2Firmware with a non-empty
 * EMP list, and every EMP must report itself valid. The step reports the first problem found to
 * the FotaManager and returns, or reports completion, all synchronously within execute.
 */
package com.ua.belrefen.fota.steps;

import com.ua.belrefen.fota.AtlasV2Firmware;
import com.ua.belrefen.fota.AtlasV2FotaErrorCode;
import com.ua.belrefen.fota.Emp;
import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.List;
import java.util.concurrent.Executor;

public class ValidationStep implements FotaStep {

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor, FotaStepCallback fotaStepCallback, int mtu, long burstDelay) {
        if (!(firmware instanceof AtlasV2Firmware)) {
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.INVALID_FIRMWARE, "Invalid Firmware Type");
            return;
        }

        List<Emp> emps = ((AtlasV2Firmware) firmware).getFirmware();
        // A null list and an empty list both fail with the same code and message.
        if (emps == null || emps.isEmpty()) {
            fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.INVALID_FIRMWARE, "No EMPs in Firmware");
            return;
        }
        // Stops at the first invalid EMP, so only one failure is reported even if several EMPs are
        // bad.
        for (Emp emp : emps) {
            if (!emp.isValid()) {
                fotaManager.onStepFailed(this, AtlasV2FotaErrorCode.INVALID_EMP, "Invalid Emp");
                return;
            }
        }
        fotaManager.onStepComplete(this);
    }

    @Override
    public String getName() {
        return "EMP Validation Step";
    }

    @Override
    public void cancel() {

    }
}
