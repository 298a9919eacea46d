/*
 * Sent by the engine to the delegate and the callbacks. After each op ends, progress counts
 * finished ops out of total and the text is the op name. During an op's own updates, progress
 * counts the ops finished before it and the text reads like "Upload: photos (3/10)".
 */
package com.fennora.sync.engine;

public class UacfScheduleProgressInfo<T> {
    private final String scheduleId;
    private final T scheduleGroup;
    private final int progress;
    private final int total;
    private final String text;

    public UacfScheduleProgressInfo(String scheduleId, T scheduleGroup, int progress, int total, String text) {
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
        this.progress = progress;
        this.total = total;
        this.text = text;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public T getScheduleGroup() {
        return scheduleGroup;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "UacfScheduleProgressInfo{" + scheduleGroup + " " + scheduleId + " " + progress + "/" + total + " " + text + "}";
    }
}
