package com.ua.qualevel.fota.version;

import com.ua.qualevel.fota.steps.ReadTestDataStep;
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

public class AtlasFota111 implements FotaVersion {

    /**
     * Order matters: ReadTestDataStep follows WriteTestDataStep, and ReconnectStep(6000L) comes
     * before the checks and the upload. The list is fixed-size.
     */
    private List<FotaStep> fotaSteps = Arrays.asList(
            new WriteTestModeStep(),
            new WriteTestDataStep(),
            new ReadTestDataStep(),
            new DisconnectStep(),
            new ReconnectStep(6000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );

    /**
     * The fully qualified names refer to the same classes as the imports. The wildcard type lets
     * getRetrySteps return the field directly.
     */
    private List<? extends FotaStep> retrySteps = Arrays.asList(
            new com.ua.dalnelia.ble.feature.fota.ti.steps.ReconnectStep(1000L),
            new com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep(),
            new com.ua.dalnelia.ble.feature.fota.ti.steps.CheckFirmwareHeaderStep(),
            new com.ua.dalnelia.ble.feature.fota.ti.steps.UploadFirmwareStep()
    );

    public AtlasFota111() {
    }

    @Override
    public String getVersionString() {
        return "1.1.1";
    }

    @Override
    public List<? extends FotaStep> getSteps() {
        return fotaSteps;
    }

    @Override
    public List<? extends FotaStep> getRetrySteps() {
        return retrySteps;
    }

}
