/*
 * Receives how a step ended, as completion or as failure with a status and description, plus
 * percentage updates; each call passes the step, so one callback can serve several steps.
 */
package com.ua.dalnelia.ble.feature.fota;

/**
 * Told how a {@link FotaStep} ends.
 */
public interface FotaStepCallback {

    void onStepComplete(FotaStep completedStep);

    /**
     * @param failedStep step that failed
     * @param status error status, 0 when there is none
     * @param description what went wrong
     */
    void onStepFailed(FotaStep failedStep, int status, String description);

    /**
     * @param step step making progress
     * @param progress percent complete, 0 - 100
     */
    void onPercentageCompleteUpdated(FotaStep step, int progress);
}
