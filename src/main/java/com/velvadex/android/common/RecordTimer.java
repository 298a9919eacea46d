/*
 * Drives a recorded workout as a small state machine over stored flags. onStartWorkout or
 * onRecoverWorkout begins the workout; pauseByUser, resumeByUser, autoPauseOverride and
 * updateAutoPause move it between running and paused; stopWorkout freezes it and reset forgets it.
 * While running, a runnable on the main looper fires every second, recomputes calories into
 * RecordStatsStorage and posts a DurationEvent; pausing removes the runnable and resuming posts it
 * again. The recording and paused flags and the times are read from RecordTimerStorage on every
 * call, while the calculator and the stopped and override flags live only in memory. The count
 * down uses the boot clock, so a change of wall time cannot stretch it.
 */
package com.velvadex.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The workout clock. It tells whether a workout is recording and whether it is paused (by the
 * user, or by auto pause while the user stands still), counts the time spent moving, updates the
 * calories once a second and posts a DurationEvent on every tick, and runs the delayed-start
 * count down.
 * Its state lives in RecordTimerStorage, so a workout is still known after the process restarts.
 * Moving time is (now, or the pause time while paused) minus the moving start time; every resume
 * moves the moving start time forward by the length of the pause.
 */
@Singleton
public class RecordTimer {
    /**
     * Also the longest delay between count down updates.
     */
    private static final long TICK_MS = 1000;
    /**
     * Auto pause stops the clock when the smoothed speed drops below this (about 1 mph) and starts
     * it again once the speed reaches the resume speed (about 2 mph).
     */
    private static final float AUTO_PAUSE_SPEED_METERS_PER_SEC = 0.45f;
    /**
     * The gap between the two speeds keeps a speed hovering near one threshold from pausing and
     * resuming the clock on every update.
     */
    private static final float AUTO_RESUME_SPEED_METERS_PER_SEC = 0.9f;

    public interface CountDownTimerListener {
        void onCountDownStarted();

        void onCountDownUpdate(long timeLeftMillis);
    }

    private final EventBus eventBus;
    private final RecordTimerStorage recordTimerStorage;
    private final RecordStatsStorage recordStatsStorage;
    private final RecordSettingsStorage recordSettingsStorage;
    private final MmfSystemTime mmfSystemTime;

    /**
     * Bound to the main looper, so ticks and count down updates run on the main thread whichever
     * thread started them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            onCountDownTick();
        }
    };

    private CalorieCalculator calorieCalculator;
    /**
     * Held in memory only. It tells onTick whether a queued tick should go on, and a tick that
     * finds the workout paused or ended sets it back to false.
     */
    private boolean ticking = false;
    /**
     * Set by stopWorkout: the clock stays at the pause time until reset.
     */
    private boolean stopped = false;
    /**
     * Set when the user resumed out of an auto pause; auto pause stays off until the user moves
     * again.
     */
    private boolean autoPauseOverridden = false;

    private CountDownTimerListener countDownListener;
    /**
     * Boot clock time at which the count down reaches zero; 0 while no count down runs.
     */
    private long countDownEndRealtime = 0;

    @Inject
    public RecordTimer(EventBus eventBus, RecordTimerStorage recordTimerStorage, RecordStatsStorage recordStatsStorage,
                       RecordSettingsStorage recordSettingsStorage, MmfSystemTime mmfSystemTime) {
        this.eventBus = eventBus;
        this.recordTimerStorage = recordTimerStorage;
        this.recordStatsStorage = recordStatsStorage;
        this.recordSettingsStorage = recordSettingsStorage;
        this.mmfSystemTime = mmfSystemTime;
    }

    // region Workout

    /**
     * Starts the clock of a new workout.
     */
    public synchronized void onStartWorkout(CalorieCalculator calorieCalculator) {
        // The calculator is held in memory only; if it is null, updateCalories does nothing and
        // calories stop updating.
        this.calorieCalculator = calorieCalculator;
        long now = now();
        // Clearing first drops any earlier workout's flags and times. All three times are then set
        // to the same instant, so the moving time starts at 0.
        recordTimerStorage.clear();
        recordTimerStorage.setActualStartTime(now);
        recordTimerStorage.setMovingStartTime(now);
        recordTimerStorage.setPauseTime(now);
        recordTimerStorage.setUserPaused(false);
        recordTimerStorage.setAutoPaused(false);
        recordTimerStorage.setRecordingWorkout(true);
        autoPauseOverridden = false;
        stopped = false;
        startTicking();
    }

    /**
     * Picks up the stored workout after the process restarted; its times are kept as they are.
     */
    public synchronized void onRecoverWorkout(CalorieCalculator calorieCalculator) {
        this.calorieCalculator = calorieCalculator;
        // A workout stored as paused stays paused without ticking. Its next resume moves the
        // moving start by the whole time since the stored pause time, including any time the
        // process was not running.
        if (isRecordingWorkout() && !isPaused()) {
            startTicking();
        }
    }

    /**
     * Freezes the clock at the end of the workout, so the totals read afterwards are final.
     */
    public synchronized void stopWorkout() {
        if (!isRecordingWorkout()) {
            return;
        }
        // When already paused, the pause time holds the start of that pause and must be kept;
        // overwriting it would count the paused time as moving.
        if (!isPaused()) {
            recordTimerStorage.setPauseTime(now());
        }
        // From here getTotalMsec reads the pause time, and pauseByUser, resumeByUser and
        // updateAutoPause return early until reset.
        stopped = true;
        stopTicking();
        // Calories are worked out once more from the frozen time, so the stored total matches the
        // final duration.
        updateCalories();
    }

    /**
     * Forgets the workout once it has been saved.
     */
    public synchronized void reset() {
        stopTicking();
        // Clearing storage sets the recording flag back to its default of false, so until the next
        // start the other calls return early or return 0.
        recordTimerStorage.clear();
        calorieCalculator = null;
        autoPauseOverridden = false;
        stopped = false;
    }

    public boolean isRecordingWorkout() {
        return recordTimerStorage.isRecordingWorkout();
    }

    public boolean isPaused() {
        return isPausedByUser() || isPausedByAutoPaused();
    }

    public boolean isPausedByUser() {
        return recordTimerStorage.isUserPaused();
    }

    public boolean isPausedByAutoPaused() {
        return recordTimerStorage.isAutoPaused();
    }

    /**
     * @return the time spent moving in this workout, 0 when no workout is recording.
     */
    public synchronized long getTotalMsec() {
        if (!isRecordingWorkout()) {
            return 0;
        }
        // Example: a moving start of 10:00:00 and a pause at 10:20:00, still paused at 10:25:00,
        // gives 20 minutes. The max guards against a wall clock set back before the moving start.
        long end = (isPaused() || stopped) ? recordTimerStorage.getPauseTime() : now();
        return Math.max(0, end - recordTimerStorage.getMovingStartTime());
    }

    public synchronized void pauseByUser() {
        if (!isRecordingWorkout() || stopped || isPausedByUser()) {
            return;
        }
        // If auto pause already holds the clock, the pause time and the stopped ticks are kept and
        // only the user flag is added, so a later resume counts from when the clock really
        // stopped.
        boolean wasPaused = isPaused();
        recordTimerStorage.setUserPaused(true);
        if (!wasPaused) {
            onPaused();
        }
    }

    public synchronized void resumeByUser() {
        // Resumes from either kind of pause, because onResumed clears both flags.
        if (!isRecordingWorkout() || stopped || !isPaused()) {
            return;
        }
        onResumed();
    }

    /**
     * The user resumed out of an auto pause: the clock runs again and auto pause waits until the
     * user moves before it can pause again.
     */
    public synchronized void autoPauseOverride() {
        if (!isRecordingWorkout() || !isPausedByAutoPaused()) {
            return;
        }
        // Set before resuming, so the next updateAutoPause, which still sees a slow speed, does
        // not pause again at once.
        autoPauseOverridden = true;
        onResumed();
    }

    /**
     * Pauses or resumes the workout from the smoothed current speed, when the user turned auto
     * pause on. A pause by the user is left alone.
     */
    public synchronized void updateAutoPause(MovingAverage<Float> currentSpeedSmooth) {
        if (!isRecordingWorkout() || stopped || isPausedByUser() || currentSpeedSmooth == null) {
            return;
        }
        // With auto pause switched off, any auto pause in force is lifted and the override is
        // forgotten.
        if (!recordSettingsStorage.isUseAutoPause()) {
            autoPauseOverridden = false;
            if (isPausedByAutoPaused()) {
                onResumed();
            }
            return;
        }

        float speed = currentSpeedSmooth.getAverage();
        // Example with smoothed speeds: 0.4 m/s pauses, then 0.6 keeps the pause, and 0.9 or more
        // resumes. After an override, the clock is not auto paused again until one reading of at
        // least 0.9 clears the override and a later reading drops below 0.45.
        if (isPausedByAutoPaused()) {
            if (speed >= AUTO_RESUME_SPEED_METERS_PER_SEC) {
                onResumed();
            }
        } else if (autoPauseOverridden) {
            if (speed >= AUTO_RESUME_SPEED_METERS_PER_SEC) {
                autoPauseOverridden = false;
            }
        } else if (speed < AUTO_PAUSE_SPEED_METERS_PER_SEC) {
            recordTimerStorage.setAutoPaused(true);
            onPaused();
        }
    }

    private void onPaused() {
        // The pause time is stored before the calories are updated, so getTotalMsec already
        // returns the frozen time the calories are based on.
        recordTimerStorage.setPauseTime(now());
        stopTicking();
        updateCalories();
        eventBus.postAsync(new RecordPausedEvent());
    }

    private void onResumed() {
        // Example: a pause from 10:20:00 to a resume at 10:22:00 moves the moving start forward by
        // 120000 ms, so those two minutes never count. The max ignores a clock set back during the
        // pause.
        long pausedMsec = Math.max(0, now() - recordTimerStorage.getPauseTime());
        recordTimerStorage.setMovingStartTime(recordTimerStorage.getMovingStartTime() + pausedMsec);
        recordTimerStorage.setUserPaused(false);
        recordTimerStorage.setAutoPaused(false);
        startTicking();
        eventBus.postAsync(new RecordResumedEvent());
    }

    private void startTicking() {
        ticking = true;
        // Removing first keeps a single pending tick, even when this runs while the clock is
        // already ticking.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private void stopTicking() {
        ticking = false;
        handler.removeCallbacks(tickRunnable);
    }

    private synchronized void onTick() {
        // A tick that was already queued when the workout paused or ended stops here instead of
        // posting another.
        if (!ticking || !isRecordingWorkout() || isPaused()) {
            ticking = false;
            return;
        }
        updateCalories();
        eventBus.post(new DurationEvent());
        // Each tick posts the next one. The duration comes from the stored times, not from
        // counting ticks, so a late tick causes no drift.
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private void updateCalories() {
        if (calorieCalculator == null) {
            return;
        }
        // The stored distance is always passed, so 0 m gives the calculator's default effort. A
        // null result, for a profile without weight or height, leaves the stored total unchanged.
        Integer calories = calorieCalculator.calculateCalories((double) recordStatsStorage.getTotalDistanceMeters(),
                (int) (getTotalMsec() / 1000));
        if (calories != null) {
            recordStatsStorage.setTotalCalories(calories);
        }
    }

    private long now() {
        // Wall clock time, because these times are stored and must still mean the same after a
        // restart; boot clock values do not survive a reboot.
        return mmfSystemTime.currentTimeMillis();
    }

    // endregion

    // region Count Down

    /**
     * Counts down before a delayed start; the listener hears the start, then the time left once a
     * second, the last time with 0.
     */
    public synchronized void startCountDown(long lengthMillis, CountDownTimerListener listener) {
        stopCountDown();
        countDownListener = listener;
        // The boot clock is used so that changing the device time does not move the end.
        countDownEndRealtime = SystemClock.elapsedRealtime() + lengthMillis;
        // The listener hears of the start before the first update, which follows at once with the
        // full length.
        listener.onCountDownStarted();
        onCountDownTick();
    }

    public synchronized void stopCountDown() {
        handler.removeCallbacks(countDownRunnable);
        countDownListener = null;
        countDownEndRealtime = 0;
    }

    /**
     * @return the time left in the count down, 0 when none runs.
     */
    public synchronized long getCountDownTime() {
        if (countDownListener == null) {
            return 0;
        }
        return Math.max(0, countDownEndRealtime - SystemClock.elapsedRealtime());
    }

    private synchronized void onCountDownTick() {
        CountDownTimerListener listener = countDownListener;
        if (listener == null) {
            return;
        }
        // Example for 3500 ms: updates come at 3500, 2500, 1500 and 500, then a last delay of 500
        // instead of 1000 lands on 0.
        long timeLeft = Math.max(0, countDownEndRealtime - SystemClock.elapsedRealtime());
        if (timeLeft <= 0) {
            // The count down is cleared before the listener hears 0, so getCountDownTime already
            // returns 0 and the listener can start a new count down from its callback.
            stopCountDown();
        } else {
            handler.postDelayed(countDownRunnable, Math.min(TICK_MS, timeLeft));
        }
        listener.onCountDownUpdate(timeLeft);
    }

    // endregion
}
