/*
 * A checked exception that carries only a message, with no cause or error code.
 */
package com.ua.dalnelia.core.features.fota;

/**
 * A firmware image could not be installed.
 */
public class FirmwareUpdateException extends Exception {

    public FirmwareUpdateException(String message) {
        super(message);
    }
}
