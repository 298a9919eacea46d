/*
 * A checked exception that carries an int error code next to its message, so callers can branch on
 * the code.
 */
package com.ua.dalnelia.exception;

/**
 * Error reported to a device callback, with the platform's error code.
 */
public class DeviceCallbackException extends Exception {

    private final int errorCode;

    public DeviceCallbackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * @return platform error code, e.g. a GATT status
     */
    public int getErrorCode() {
        return errorCode;
    }
}
