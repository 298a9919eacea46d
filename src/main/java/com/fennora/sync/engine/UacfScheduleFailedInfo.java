/*
 * Built by the engine for delegate.onSyncFailed with the op's name and its error. When an op asked
 * for a retry without giving an error, the exception is a new UacfScheduleException whose message
 * is the op name followed by " failed".
 */
package com.fennora.sync.engine;

/**
 * Sent when an op of a schedule has failed for good (after its retries).
 */
public class UacfScheduleFailedInfo<T> {
    private final String scheduleId;
    private final T scheduleGroup;
    private final String opName;
    private final Exception exception;

    public UacfScheduleFailedInfo(String scheduleId, T scheduleGroup, String opName, Exception exception) {
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
        this.opName = opName;
        this.exception = exception;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public T getScheduleGroup() {
        return scheduleGroup;
    }

    public String getOpName() {
        return opName;
    }

    public Exception getException() {
        return exception;
    }
}
