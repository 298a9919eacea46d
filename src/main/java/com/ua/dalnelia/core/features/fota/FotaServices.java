package com.ua.dalnelia.core.features.fota;

import com.ua.dalnelia.DeviceFeature;

import java.io.File;

/**
 * Firmware-over-the-air update feature; progress is reported through FotaCallback.
 */
public interface FotaServices extends DeviceFeature<FotaCallback> {

    enum Status {

        /**
         * No update is in progress. Use {@link #transferFirmwareUpdate(File)} to start.
         */
        NO_UPDATE,

        /**
         * Transferring the update blocks to the device.
         */
        UPDATE_TRANSFERING,

        /**
         * Transfer complete.
         */
        UPDATE_TRANSFERRED,

        /**
         * Installing the update on the device.
         */
        UPDATE_INSTALLING

    }

    /**
     * Initiates the given file transfer to the connected device.
     * @param file The file containing the firmware image to transfer.
     */
    void transferFirmwareUpdate(File file);

    /**
     * Starts the installation of the newly-transferred firmware image.
     */
    void installFirmware() throws FirmwareUpdateException;
}
