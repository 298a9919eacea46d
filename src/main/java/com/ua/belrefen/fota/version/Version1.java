/*
 * Defines the ordered FOTA step lists for this protocol version. The full run validates the
 * firmware first, then connects, enables FOTA, resets the upload, transmits, disables FOTA and
 * completes. The retry list is the same sequence without validation. Each call builds new step
 * instances, so per-run state in steps such as TransmissionStep starts fresh.
 */
package com.ua.belrefen.fota.version;

import com.ua.belrefen.fota.steps.CompletionStep;
import com.ua.belrefen.fota.steps.ConnectingStep;
import com.ua.belrefen.fota.steps.DisableFotaStep;
import com.ua.belrefen.fota.steps.EnableFotaStep;
import com.ua.belrefen.fota.steps.ResetUploadStep;
import com.ua.belrefen.fota.steps.TransmissionStep;
import com.ua.belrefen.fota.steps.ValidationStep;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;

import java.util.ArrayList;
import java.util.List;

public class Version1 implements FotaVersion {

    @Override
    public String getVersionString() {
        // Returns the simple class name, here "Version1".
        return this.getClass().getSimpleName();
    }

    @Override
    public List<? extends FotaStep> getSteps() {
        // The list order is the execution order. TransmissionStep relies on the connection and
        // FOTA feature that the earlier steps set up.
        List<FotaStep> fotaSteps = new ArrayList<>();
        fotaSteps.add(new ValidationStep());
        fotaSteps.add(new ConnectingStep());
        fotaSteps.add(new EnableFotaStep());
        fotaSteps.add(new ResetUploadStep());
        fotaSteps.add(new TransmissionStep());
        fotaSteps.add(new DisableFotaStep());
        fotaSteps.add(new CompletionStep());
        return fotaSteps;
    }

    @Override
    public List<? extends FotaStep> getRetrySteps() {
        // Validation is left out because the firmware was already checked by getSteps on the first
        // attempt.
        List<FotaStep> fotaSteps = new ArrayList<>();
        fotaSteps.add(new ConnectingStep());
        fotaSteps.add(new EnableFotaStep());
        fotaSteps.add(new ResetUploadStep());
        fotaSteps.add(new TransmissionStep());
        fotaSteps.add(new DisableFotaStep());
        fotaSteps.add(new CompletionStep());
        return fotaSteps;
    }
}
