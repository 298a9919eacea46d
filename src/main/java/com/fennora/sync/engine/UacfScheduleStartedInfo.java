/*
 * Sent to the delegate once as a schedule starts. The field named scheduleType holds the
 * schedule's group.
 */
package com.fennora.sync.engine;

public class UacfScheduleStartedInfo<T> {
    private final String scheduleId;
    private final T scheduleType;

    public UacfScheduleStartedInfo(String scheduleId, T scheduleType) {
        this.scheduleId = scheduleId;
        this.scheduleType = scheduleType;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public T getScheduleType() {
        return scheduleType;
    }
}
