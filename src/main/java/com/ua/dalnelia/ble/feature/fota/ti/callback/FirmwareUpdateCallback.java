package com.ua.dalnelia.ble.feature.fota.ti.callback;

/**
 * Progress of an image upload by {@link com.ua.dalnelia.ble.feature.fota.ti.TiFota}.
 */
public interface FirmwareUpdateCallback {

    /**
     * @param progress percent of the image sent, 0 - 100
     */
    void onProgressUpdated(double progress);

    /**
     * @param result true once every block was sent
     */
    void onFirmwareUpdateComplete(boolean result);

    /**
     * @param error GATT status of the failed write
     */
    void onFirmwareUpdateError(int error);
}
