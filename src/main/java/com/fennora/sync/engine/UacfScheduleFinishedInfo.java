/*
 * Built once per schedule by the engine and handed to the delegate and to every callback. On
 * success it holds STATUS_OK, the message "OK" and no error. Otherwise it holds STATUS_FAILED, a
 * message such as "2 of 5 ops failed", and the error of the last op that failed. isSuccessful
 * compares only the code, and toString leaves out lastError.
 */
package com.fennora.sync.engine;

/**
 * The outcome of a whole schedule. It succeeded when none of its ops failed for good.
 */
public class UacfScheduleFinishedInfo<T> {
    public static final int STATUS_OK = 200;
    public static final int STATUS_FAILED = 500;

    private final String scheduleId;
    private final T scheduleGroup;
    private final int statusCode;
    private final String statusMessage;
    private final Exception lastError;

    public UacfScheduleFinishedInfo(String scheduleId, T scheduleGroup, int statusCode, String statusMessage, Exception lastError) {
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.lastError = lastError;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public T getScheduleGroup() {
        return scheduleGroup;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Exception getLastError() {
        return lastError;
    }

    public boolean isSuccessful() {
        return statusCode == STATUS_OK;
    }

    @Override
    public String toString() {
        return "UacfScheduleFinishedInfo{" + scheduleGroup + " " + scheduleId + " " + statusCode + " " + statusMessage + "}";
    }
}
