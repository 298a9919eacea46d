/*
 * Describes one firmware version to the FOTA feature as a version string plus two fixed step
 * lists: a full sequence and a shorter retry sequence. Each getter returns the same list object on
 * every call, so all callers share it.
 */
package com.ua.qualevel.fota.version;

import com.ua.qualevel.fota.steps.WriteTestDataStep;
import com.ua.qualevel.fota.steps.WriteTestModeStep;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckFirmwareHeaderStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.DisconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.ReconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.UploadFirmwareStep;

import java.util.Arrays;
import java.util.List;

public class AtlasFota0988 implements FotaVersion {

    /**
     * Full run: the test-mode and test-data writes come first, then a disconnect and a reconnect
     * with the larger argument, and only then the image check, header check and upload.
     * Arrays.asList gives a fixed-size list, so add or remove throws.
     */
    private List<FotaStep> mFotaSteps = Arrays.asList(
            new WriteTestModeStep(),
            new WriteTestDataStep(),
            new DisconnectStep(),
            new ReconnectStep(6000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );

    /**
     * Retry skips both writes and the disconnect and starts from a reconnect with 1000L instead of
     * 6000L, then repeats the last three steps of the full run.
     */
    private List<FotaStep> mRetrySteps = Arrays.asList(
            new ReconnectStep(1000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );

    @Override
    public String getVersionString() {
        return "0.9.8.8";
    }

    @Override
    public List<? extends FotaStep> getSteps() {
        return mFotaSteps;
    }

    @Override
    public List<? extends FotaStep> getRetrySteps() {
        return mRetrySteps;
    }

}
