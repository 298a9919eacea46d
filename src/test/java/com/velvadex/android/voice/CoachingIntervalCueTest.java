/*
 * Checks VoiceFeedbackManager's interval texts and tones, and its pace tone, by calling the
 * getters directly. The interval getters take the interval number, the repetition count, then the
 * warm-up, cool-down, fast and slow lengths in seconds, as the expected texts show. So 300 s is
 * said as 5 minutes, 240 s as 4 minutes, 60 s as 1 minute and 90 s as 1 minute 30 seconds.
 */
package com.velvadex.android.voice;

import com.velvadex.android.voice.ToneManager.Tone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The interval coach's cue for each interval of a workout with 3 repetitions: 0 the warm-up, odd
 * numbers fast, even numbers slow, 7 the cool-down; each told with its length and its tone. The
 * pace coach's tone against its goal.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingIntervalCueTest {

    @Test
    public void eachIntervalIsToldWithItsLengthAndTone() {
        VoiceFeedbackManager coach = new VoiceFeedbackManager();
        // The context supplies the strings the texts are built from; the pace test below never
        // sets one.
        coach.context = RuntimeEnvironment.getApplication();
        // With 3 repetitions, intervals 1 to 6 alternate fast and slow and 7 is the cool-down; 3
        // and 4 are left out because they repeat 1 and 2.
        int[] intervals = {0, 1, 2, 5, 6, 7};
        String[] said = {"Warm up for 5 minutes.", "Speed up for 1 minute.", "Slow down for 1 minute 30 seconds.",
                "Speed up for 1 minute.", "Slow down for 1 minute 30 seconds.", "Cool down for 4 minutes."};
        Tone[] tones = {Tone.START, Tone.SPEED_UP, Tone.SLOW_DOWN, Tone.SPEED_UP, Tone.SLOW_DOWN, Tone.END};
        for (int i = 0; i < intervals.length; i++) {
            assertEquals(said[i], coach.getCoachingIntervalText(intervals[i], 3, 300, 240, 60, 90));
            assertEquals(tones[i], coach.getCoachingIntervalTone(intervals[i], 3, 300, 240, 60, 90));
        }
    }

    @Test
    public void thePaceToneTellsASlowRunnerToSpeedUp() {
        VoiceFeedbackManager coach = new VoiceFeedbackManager();
        // a goal of 0.3 s/m; the last 100 m took 40 s, 25 s and 30 s
        assertEquals(Tone.SPEED_UP, coach.getCoachingPaceTone(0.3, 340, 1100, 300, 1000));
        // 25 s over 100 m is 0.25 s/m, faster than the 0.3 goal, so the tone is slow down.
        assertEquals(Tone.SLOW_DOWN, coach.getCoachingPaceTone(0.3, 325, 1100, 300, 1000));
        // 30 s over 100 m matches the goal exactly, so the tone is maintain.
        assertEquals(Tone.MAINTAIN, coach.getCoachingPaceTone(0.3, 330, 1100, 300, 1000));
    }
}
