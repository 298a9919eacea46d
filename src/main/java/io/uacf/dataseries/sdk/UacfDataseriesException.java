/*
 * Checked exception used across the data series SDK. Its constructors only forward the message and
 * cause to Exception.
 */
package io.uacf.dataseries.sdk;

public class UacfDataseriesException extends Exception {

    public UacfDataseriesException() {
    }

    public UacfDataseriesException(String detailMessage) {
        super(detailMessage);
    }

    public UacfDataseriesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UacfDataseriesException(Throwable throwable) {
        super(throwable);
    }
}
