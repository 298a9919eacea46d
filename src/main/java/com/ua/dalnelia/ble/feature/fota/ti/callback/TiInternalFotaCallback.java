package com.ua.dalnelia.ble.feature.fota.ti.callback;

import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep;

/**
 * Receives the image the device runs.
 */
public interface TiInternalFotaCallback {

    /**
     * @param currentImage image the device runs, null when unknown
     * @param status 0 when read, 1 when the device did not answer
     */
    void currentImage(CheckActiveImageStep.Image currentImage, int status);
}
