/*
 * Full-app tests of interval coaching. A shared helper takes a premium runner from the record
 * screen through the settings to the interval setup with coaching turned on; one test sets a
 * ten-second warm-up, backs out to record and starts a recording, another checks that an hour-long
 * warm-up is kept as sixty minutes. Spoken cues are read from Robolectric's text-to-speech shadow
 * through said(), which also makes each new engine ready. Without premium, the coaching row must
 * show the upgrade offer and stay on the settings screen.
 */
package com.velvadex.android.activity.coaching;

import android.speech.tts.TextToSpeech;
import android.widget.NumberPicker;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.Recording;
import com.velvadex.android.record.RecordSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Interval coaching: a premium runner turns coaching on from the record settings, sets a short
 * warm-up on the interval screen, and the recording speaks the warm-up, then the first fast
 * interval when the warm-up ends. Without premium, the coaching row offers the upgrade instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoachingTest {

    @Test
    public void aCueIsSpokenWhenTheWarmUpEnds() throws Exception {
        StartedApp app = intervalsOfAPremiumRunner();
        app.click(R.id.warmup);
        NumberPicker minutes = app.view(R.id.npMinuets);
        // Zero minutes and ten seconds make the warm-up short enough to end during the wait below.
        minutes.setValue(0);
        ((NumberPicker) app.view(R.id.npSeconds)).setValue(10);
        app.press(android.content.DialogInterface.BUTTON_POSITIVE);
        app.shot("coaching_intervals");
        // Each back press leaves one screen: the interval setup, then the coaching setup, then the
        // settings, ending on the record screen.
        app.host().onBackPressed();
        app.waitForFragment(CoachingSetupFragment.class);
        app.shot("coaching_setup");
        app.host().onBackPressed();
        app.waitForFragment(RecordSettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);

        // The shadow engine only accepts a locale it was told is available; without this line the
        // device locale may be refused and nothing would be spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Recording.start(app);
        String warmUp = app.app.getString(R.string.voiceIntervalWarmup, "");
        // Only the first eight characters of the cue, formatted with an empty argument, are
        // matched, so what the app puts in for the argument after them does not matter; the string
        // must be at least eight characters long or substring throws.
        app.waitUntil("the warm-up spoken", () -> said(app, warmUp.substring(0, 8)));
        String speedUp = app.app.getString(R.string.voiceIntervalOn, "");
        // Waiting for this second cue shows that the warm-up ended and the first fast interval
        // began.
        app.waitUntil("the first fast interval spoken", () -> said(app, speedUp.substring(0, 8)));
    }

    @Test
    public void anHourLongWarmUpOpensAgainAsAnHour() throws Exception {
        StartedApp app = intervalsOfAPremiumRunner();

        app.click(R.id.warmup);
        ((NumberPicker) app.view(R.id.npMinuets)).setValue(60);
        ((NumberPicker) app.view(R.id.npSeconds)).setValue(0);
        app.press(android.content.DialogInterface.BUTTON_POSITIVE);
        app.click(R.id.warmup);
        // Opening the warm-up dialog again must restore 60 in the minutes picker.
        assertEquals(60, ((NumberPicker) app.view(R.id.npMinuets)).getValue());
    }

    /** A premium runner with coaching turned on, on the interval screen. */
    private static StartedApp intervalsOfAPremiumRunner() throws Exception {
        // Recording.premiumRunner gives a premium account, which the coaching setup requires.
        StartedApp app = Recording.premiumRunner();
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.waitUntil("the coaching row", () -> app.shows(app.app.getString(R.string.coachingSetup)));
        app.clickText(app.app.getString(R.string.coachingSetup));
        app.waitForFragment(CoachingSetupFragment.class);
        app.waitUntil("the coaching settings", () -> app.shows(app.app.getString(R.string.coachingTypeTime)));
        // The switch is found inside the R.id.enabled row, because the row itself is not the
        // switch that turns coaching on.
        app.clickOn(app.view(R.id.enabled).findViewById(R.id.switchSetting));
        app.click(R.id.goal);
        app.waitForFragment(CoachingIntervalSetupFragment.class);
        app.waitUntil("the intervals", () -> app.shows(app.app.getString(R.string.warmup)));
        return app;
    }

    @Test
    public void withoutPremiumCoachingIsOfferedAsAnUpgrade() throws Exception {
        // A plain signed-up account without premium.
        StartedApp app = StartedApp.bootSignedUp();
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.waitUntil("the coaching row", () -> app.shows(app.app.getString(R.string.coachingSetup)));
        app.clickText(app.app.getString(R.string.coachingSetup));
        app.waitUntil("the upgrade offer", () -> app.shows(app.app.getString(R.string.coachingMVP)));
        app.shot("coaching_upgrade");
        // The offer appears over the settings, which stay the current fragment.
        assertTrue(app.fragment() instanceof RecordSettingsFragment);
    }

    /**
     * Phrases collected across calls to said(); JUnit makes a new test instance for each test, so
     * this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Engines already given their onInit call, so each one is made ready only once.
     */
    private final Set<TextToSpeech> ready = new HashSet<>();

    /**
     * Whether a phrase heard so far holds the text; each new speech engine is told it is ready,
     * as Android's engine does once bound.
     */
    private boolean said(StartedApp app, String text) {
        // Only the last engine made is read, and the app's cues are taken to go through it.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine != null && ready.add(engine)) {
            // A success result is passed to the engine's own init listener, and the app is let run
            // so it can act on it before anything is read.
            Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            app.idle();
        }
        if (engine != null) {
            // The whole spoken list is added on each call, so a phrase may appear more than once;
            // only whether some phrase holds the text matters.
            heard.addAll(Shadows.shadowOf(engine).getSpokenTextList());
        }
        for (String phrase : heard) {
            if (phrase.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
