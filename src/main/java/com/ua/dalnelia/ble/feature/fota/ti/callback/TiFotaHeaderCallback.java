package com.ua.dalnelia.ble.feature.fota.ti.callback;

/**
 * Answer of the device to an image identify packet.
 */
public interface TiFotaHeaderCallback {

    /**
     * @param result true if the device accepted the image header and asks for blocks
     */
    void onHeaderCheckSuccessful(boolean result);
}
