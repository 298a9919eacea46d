/*
 * Immutable data handed to each op run: the engine's context, the schedule's id and group, and the
 * run count.
 */
package com.fennora.sync.engine;

import android.content.Context;

/**
 * What an op learns about the schedule it runs in.
 */
public class UacfScheduleContext {
    private final Context context;
    private final String scheduleId;
    private final Object scheduleGroup;
    private final int attempt;

    public UacfScheduleContext(Context context, String scheduleId, Object scheduleGroup, int attempt) {
        this.context = context;
        this.scheduleId = scheduleId;
        this.scheduleGroup = scheduleGroup;
        this.attempt = attempt;
    }

    public Context getContext() {
        return context;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public Object getScheduleGroup() {
        return scheduleGroup;
    }

    /**
     * 1 on the first run of the op in this schedule, 2 on its first retry, and so on.
     */
    public int getAttempt() {
        // The engine passes its per-op run count, which restarts after each yield, so the first
        // run after a yield sees 1 again.
        return attempt;
    }
}
