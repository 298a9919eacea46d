/*
 * Wraps a device callback error code in an exception whose message shows the label plus decimal
 * and hex code, for example "Write not permitted 3 (0x03)".
 */
package com.ua.dalnelia.ble.exception;

import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.Locale;

public class BleDeviceCallbackException extends DeviceCallbackException {

    public BleDeviceCallbackException(String errorString, int errorCode) {
        // %02X pads to at least two hex digits, so 3 prints as 03 and 257 prints as 101.
        super(String.format(Locale.ENGLISH, "%s %d (0x%02X)", errorString, errorCode, errorCode), errorCode);
    }
}
