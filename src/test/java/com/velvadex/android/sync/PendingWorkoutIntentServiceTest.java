package com.velvadex.android.sync;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager.ProcessAllPendingWorkoutResponse;

import org.junit.Test;

public class PendingWorkoutIntentServiceTest {

    @Test
    public void noRetryWhenTheProcessorDoesNotAskForOne() {
        assertEquals(0, PendingWorkoutIntentService.getRetryDelay(new ProcessAllPendingWorkoutResponse(false, false), 0));
        // a finished run ignores any earlier backoff
        assertEquals(0, PendingWorkoutIntentService.getRetryDelay(new ProcessAllPendingWorkoutResponse(false, false), 8 * 60000));
    }

    @Test
    public void plainRetryWaitsTheBaseDelay() {
        assertEquals(PendingWorkoutIntentService.RETRY_DELAY,
                PendingWorkoutIntentService.getRetryDelay(new ProcessAllPendingWorkoutResponse(true, false), 8 * 60000));
    }

    @Test
    public void backoffDoublesUpToTheCap() {
        ProcessAllPendingWorkoutResponse backoff = new ProcessAllPendingWorkoutResponse(false, true);
        long delay = PendingWorkoutIntentService.getRetryDelay(backoff, 0);
        assertEquals(PendingWorkoutIntentService.RETRY_DELAY, delay);
        delay = PendingWorkoutIntentService.getRetryDelay(backoff, delay);
        assertEquals(2 * PendingWorkoutIntentService.RETRY_DELAY, delay);
        assertEquals(PendingWorkoutIntentService.MAX_RETRY_DELAY,
                PendingWorkoutIntentService.getRetryDelay(backoff, PendingWorkoutIntentService.MAX_RETRY_DELAY));
    }
}
