/*
 * Checks the static PendingWorkoutIntentService.getRetryDelay, which maps the result of processing
 * pending workouts and the previous delay to the next delay. The responses are built directly from
 * their two flags, retry and back-off, so no service or workouts are needed.
 */
package com.velvadex.android.sync;

import android.app.Application;

import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager.ProcessAllPendingWorkoutResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * When the upload of pending workouts is tried again: not at all when nothing asked for it, a
 * minute later for a plain retry, and after a delay that doubles on each server error up to an hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingWorkoutIntentServiceTest {

    /**
     * One minute in milliseconds, the unit getRetryDelay takes and returns.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Test
    public void retriesWaitAMinuteAndServerErrorsBackOffUpToAnHour() {
        // The constructor flags are retry then back-off, going by the delays expected below;
        // neither set means no retry, so the delay is 0.
        ProcessAllPendingWorkoutResponse done = new ProcessAllPendingWorkoutResponse(false, false);
        ProcessAllPendingWorkoutResponse retry = new ProcessAllPendingWorkoutResponse(true, false);
        ProcessAllPendingWorkoutResponse backoff = new ProcessAllPendingWorkoutResponse(false, true);

        assertEquals(0, PendingWorkoutIntentService.getRetryDelay(done, 8 * MINUTE));
        // A plain retry ignores the previous delay: 8 minutes before still gives 1.
        assertEquals(MINUTE, PendingWorkoutIntentService.getRetryDelay(retry, 8 * MINUTE));
        // With no previous delay, back-off starts at one minute.
        assertEquals(MINUTE, PendingWorkoutIntentService.getRetryDelay(backoff, 0));
        // A previous delay of 8 minutes doubles to 16.
        assertEquals(16 * MINUTE, PendingWorkoutIntentService.getRetryDelay(backoff, 8 * MINUTE));
        // 40 minutes would double to 80, which is capped at 60.
        assertEquals(60 * MINUTE, PendingWorkoutIntentService.getRetryDelay(backoff, 40 * MINUTE));
    }
}
