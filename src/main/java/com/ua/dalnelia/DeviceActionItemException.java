package com.ua.dalnelia;

/**
 * Exception to be used when creating the DeviceActionItem
 */
public class DeviceActionItemException extends Exception {
    /**
     * Constructor to create an exception object for {@link DeviceActionItem}.
     *
     * @param message Exception message
     */
    public DeviceActionItemException(String message) {
        // The message is the only detail carried by this exception.
        super(message);
    }
}
