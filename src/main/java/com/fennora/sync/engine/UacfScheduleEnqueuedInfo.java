/*
 * Sent to the delegate once for each newly queued schedule, from enqueue on the caller's thread. A
 * group that joins an already waiting schedule sends none.
 */
package com.fennora.sync.engine;

public class UacfScheduleEnqueuedInfo<T> {
    private final String scheduleId;
    private final T scheduleGroup;

    public UacfScheduleEnqueuedInfo(String scheduleId, T scheduleGroup) {
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public T getScheduleGroup() {
        return scheduleGroup;
    }
}
