package com.ua.belrefen.fota.callbacks;

/**
 * Callback for an upload reset
 */

public interface AtlasV2ResetUploadCallback {
    /**
     * Called once the device has acknowledged the upload reset request.
     */
    void onUploadReset();
}
