package com.ua.zenvenix;

/**
 * Represents any exception that is the result of a network or connectivity issue.
 * 
 * 
 */
public class UaNetworkFailedException extends UaException {

    /**
     * Only codes for network or transit failures are passed in from UaException.
     */
    public UaNetworkFailedException(Code code) {
        super(code);
    }

    public UaNetworkFailedException(Code code, Throwable cause) {
        super(code, cause);
    }

}
