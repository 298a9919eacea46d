/*
 * A run goes from the receiver to onHandleIntent and then to processPendingWorkouts. That method
 * starts the manager's asynchronous processing and blocks the worker thread on a latch until a
 * callback fires or PROCESS_TIMEOUT passes. A successful callback hands the response to
 * scheduleRetry, which reads the last backoff delay from private preferences, gets the next delay
 * from getRetryDelay, stores it and sets a wakeup alarm that broadcasts the process intent again.
 * The stored delay is the only state carried between runs.
 */
package com.velvadex.android.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Uploads the workouts that are saved on the phone but not yet on the server (the complete pending
 * workouts). Started by PendingWorkoutBroadcastReceiver; when the processor asks for a retry, the
 * next run is scheduled with an alarm: after RETRY_DELAY for a plain retry, or after a delay that
 * doubles on each backoff request (up to MAX_RETRY_DELAY). A run without a retry request resets the
 * backoff.
 */
public class PendingWorkoutIntentService extends BaseIntentService {
    /**
     * Prefixed with the class name so no other component's action matches; onHandleIntent ignores
     * any other action.
     */
    private static final String ACTION_PROCESS = PendingWorkoutIntentService.class.getName() + ".Process";

    private static final String PREF_NAME = "pendingWorkoutService";
    /**
     * Holds the last backoff delay in milliseconds; 0 means no backoff is in progress.
     */
    static final String PREF_BACKOFF_DELAY = "backoffDelay";

    static final long RETRY_DELAY = TimeUnit.MINUTES.toMillis(1);
    static final long MAX_RETRY_DELAY = TimeUnit.HOURS.toMillis(1);
    /**
     * How long one run waits for the processor before the wake lock is released anyway.
     */
    private static final long PROCESS_TIMEOUT = TimeUnit.MINUTES.toMillis(10);

    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject UserManager userManager;

    public PendingWorkoutIntentService() {
        super("PendingWorkoutIntentService");
    }

    /**
     * The intent is broadcast; the receiver starts this service with it.
     */
    public static Intent createProcessIntent(Context context) {
        Intent intent = new Intent(context, PendingWorkoutBroadcastReceiver.class);
        intent.setAction(ACTION_PROCESS);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent != null && ACTION_PROCESS.equals(intent.getAction())) {
                processPendingWorkouts();
            }
        } finally {
            // In finally, so the wake lock taken by the receiver is released even when processing
            // throws.
            PendingWorkoutBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Nothing is uploaded for a signed-out user, or while another run is still processing.
     */
    private void processPendingWorkouts() {
        if (!userManager.isAuthenticated() || pendingWorkoutManager.isPendingWorkoutProcessorRunning()) {
            MmfLogger.debug("PendingWorkoutIntentService nothing to process now");
            return;
        }

        // The latch keeps onHandleIntent from returning, and so keeps the wake lock held, until
        // the processor reports back through either callback.
        final CountDownLatch latch = new CountDownLatch(1);
        pendingWorkoutManager.processAllCompletePendingWorkout(new PendingWorkoutManager.ProcessAllPendingWorkoutCallback() {
            @Override
            public void onDataReceived(PendingWorkoutManager.ProcessAllPendingWorkoutResponse data) {
                scheduleRetry(data);
                latch.countDown();
            }

            @Override
            public void onDataError(int response) {
                // An error schedules nothing and leaves the stored backoff as it was.
                MmfLogger.warn("PendingWorkoutIntentService processing failed, response=" + response);
                latch.countDown();
            }
        });

        try {
            // The await result is ignored, so a run that times out ends the same way as one that
            // finished.
            latch.await(PROCESS_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            MmfLogger.warn("PendingWorkoutIntentService interrupted while processing");
        }
    }

    void scheduleRetry(PendingWorkoutManager.ProcessAllPendingWorkoutResponse response) {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long backoffDelay = prefs.getLong(PREF_BACKOFF_DELAY, 0);
        long delay = getRetryDelay(response, backoffDelay);
        // Only a backoff request keeps the new delay. A plain retry, or no retry, stores 0, so the
        // next backoff starts again at RETRY_DELAY.
        prefs.edit().putLong(PREF_BACKOFF_DELAY, response.isRequestedRetryBackoff() ? delay : 0).apply();

        if (delay > 0) {
            MmfLogger.info("PendingWorkoutIntentService retrying in " + delay + " ms");
            // The request code is 0 and the intent is the same each time, so a new alarm replaces
            // a pending one instead of adding a second.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, createProcessIntent(this),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Elapsed realtime is not affected by wall-clock changes, and the WAKEUP type fires
            // even while the device sleeps.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        }
    }

    /**
     * 0 when no retry is requested. A backoff request doubles the last backoff delay (starting at
     * RETRY_DELAY, capped at MAX_RETRY_DELAY); a plain retry waits RETRY_DELAY.
     */
    static long getRetryDelay(PendingWorkoutManager.ProcessAllPendingWorkoutResponse response, long lastBackoffDelay) {
        if (!response.isRequestedRetry()) {
            return 0;
        }
        if (response.isRequestedRetryBackoff()) {
            // From a stored 0, the backoff in minutes runs 1, 2, 4, 8, 16, 32, then 60, because 64
            // exceeds MAX_RETRY_DELAY, and stays at 60 from then on.
            return lastBackoffDelay <= 0 ? RETRY_DELAY : Math.min(lastBackoffDelay * 2, MAX_RETRY_DELAY);
        }
        return RETRY_DELAY;
    }
}
