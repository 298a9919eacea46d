/*
 * Drives RecordTimer with a hand-moved FakeTime clock and real storages built on the Robolectric
 * context. It checks moving time across user pauses, auto pause, stop and reset, and recovery by a
 * second timer that reads the same timer storage. Time only advances when a test adds to
 * FakeTime.now, so every total is exact.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.velvadex.android.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The workout clock: moving time stops while paused (by the user or by auto pause) and goes on
 * after a resume, freezes when the workout stops, and survives the process being restarted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordTimerTest {

    /**
     * Wall clock the test moves by hand.
     */
    private static class FakeTime extends MmfSystemTime {
        /**
         * The first test expects the stored actual start time to equal this starting value.
         */
        long now = 1_000_000L;

        @Override
        public long currentTimeMillis() {
            return now;
        }
    }

    /**
     * The number of samples the speed helper adds, so every average passed to updateAutoPause has
     * eight equal samples.
     */
    private static final int SPEED_WINDOW = 8;

    private Context context;
    private FakeTime time;
    private EventBus eventBus;
    private RecordTimerStorage timerStorage;
    private RecordSettingsStorage settingsStorage;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        time = new FakeTime();
        eventBus = new EventBus();
        timerStorage = new RecordTimerStorage(context);
        settingsStorage = new RecordSettingsStorage(context);
    }

    private RecordTimer newTimer() {
        // Every timer in a test shares the same timer and settings storage, which is what lets a
        // second timer recover the first one's state; RecordStatsStorage is new on each call.
        return new RecordTimer(eventBus, timerStorage, new RecordStatsStorage(context), settingsStorage, time);
    }

    /**
     * A full smoothing window (DataManager.MOVING_AVG_SIZE samples) of one speed.
     */
    private static MovingAverage<Float> speed(float metersPerSec) {
        // Filling every slot with one speed makes the average exactly that speed.
        MovingAverage<Float> average = new MovingAverage<>(SPEED_WINDOW);
        for (int i = 0; i < SPEED_WINDOW; i++) {
            average.addValue(metersPerSec);
        }
        return average;
    }

    @Test
    public void userPauseStopsTheClockAndResumeGoesOn() {
        RecordTimer timer = newTimer();
        assertFalse(timer.isRecordingWorkout());

        timer.onStartWorkout(null);
        time.now += 5_000;
        assertTrue(timer.isRecordingWorkout());
        // 5,000 ms have passed since the start, all of them moving time.
        assertEquals(5_000, timer.getTotalMsec());

        timer.pauseByUser();
        time.now += 10_000;
        assertTrue(timer.isPaused());
        assertTrue(timer.isPausedByUser());
        // The 10 s spent paused add nothing, so the total is still 5,000.
        assertEquals(5_000, timer.getTotalMsec());

        timer.resumeByUser();
        time.now += 3_000;
        assertFalse(timer.isPaused());
        // 5,000 before the pause plus 3,000 after the resume gives 8,000.
        assertEquals(8_000, timer.getTotalMsec());

        timer.stopWorkout();
        time.now += 60_000;
        // After the stop the total stays at 8,000, even though 60 s more pass.
        assertEquals(8_000, timer.getTotalMsec());
        // The saved workout's duration is taken from these two stored times.
        assertEquals(8_000, timerStorage.getPauseTime() - timerStorage.getMovingStartTime());
        // The stored difference gives the 8,000 of moving time, while the actual start stays at
        // the clock's first value despite the pause.
        assertEquals(1_000_000L, timerStorage.getActualStartTime());

        timer.reset();
        assertFalse(timer.isRecordingWorkout());
        // Reset ends the recording state and brings the total back to 0.
        assertEquals(0, timer.getTotalMsec());
    }

    @Test
    public void autoPauseFollowsSpeedAndCanBeOverridden() {
        // The setting is written before the timer is built.
        settingsStorage.setUseAutoPause(true);
        RecordTimer timer = newTimer();
        timer.onStartWorkout(null);
        time.now += 4_000;

        // 0.1 m/s pauses the clock, and the pause is flagged as auto, not as the user's.
        timer.updateAutoPause(speed(0.1f));
        assertTrue(timer.isPausedByAutoPaused());
        assertFalse(timer.isPausedByUser());
        time.now += 20_000;
        // Moving time stays frozen at the 4,000 reached before the pause while 20 s pass.
        assertEquals(4_000, timer.getTotalMsec());

        timer.updateAutoPause(speed(2.5f));
        assertFalse(timer.isPaused());
        time.now += 1_000;
        // Resumed at 2.5 m/s, one more second makes 5,000.
        assertEquals(5_000, timer.getTotalMsec());

        // Standing still pauses again; the user's override keeps the clock running until the user
        // moves again.
        timer.updateAutoPause(speed(0f));
        assertTrue(timer.isPausedByAutoPaused());
        timer.autoPauseOverride();
        assertFalse(timer.isPaused());
        // With the override on, another still window leaves the clock running; only a moving
        // window followed by a still one pauses it again.
        timer.updateAutoPause(speed(0f));
        assertFalse(timer.isPaused());
        timer.updateAutoPause(speed(2.5f));
        timer.updateAutoPause(speed(0f));
        assertTrue(timer.isPausedByAutoPaused());
    }

    @Test
    public void autoPauseIsOffUnlessTheUserTurnedItOn() {
        settingsStorage.setUseAutoPause(false);
        RecordTimer timer = newTimer();
        // Auto pause is turned off explicitly before the timer is built, rather than left to the
        // default.
        timer.onStartWorkout(null);

        timer.updateAutoPause(speed(0f));
        assertFalse(timer.isPaused());
    }

    @Test
    public void aRestartedProcessPicksTheWorkoutUp() {
        RecordTimer timer = newTimer();
        timer.onStartWorkout(null);
        time.now += 7_000;
        // The pause is written to the shared storage, and the first timer is simply dropped, as a
        // killed process would leave it.
        timer.pauseByUser();

        RecordTimer afterRestart = newTimer();
        // The new timer reads the first one's state from storage and is still recording and paused
        // by the user.
        afterRestart.onRecoverWorkout(null);
        assertTrue(afterRestart.isRecordingWorkout());
        assertTrue(afterRestart.isPausedByUser());
        time.now += 5_000;
        afterRestart.resumeByUser();
        time.now += 2_000;
        // 7,000 before the pause, nothing for the 5 s paused, and 2,000 after the resume make
        // 9,000.
        assertEquals(9_000, afterRestart.getTotalMsec());
    }
}
