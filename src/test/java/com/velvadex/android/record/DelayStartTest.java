/*
 * Sets a five second start delay in the record settings and checks that starting a workout shows a
 * countdown first and records only after it. The calorie question is put off. The countdown dialog
 * must show timer text while the pause control is absent. Advancing the main looper past the delay
 * must then close the dialog and start recording.
 */
package com.velvadex.android.record;

import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertFalse;

/**
 * A delayed start: 5 seconds picked in the record settings, the countdown shown after start, then
 * the recording running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DelayStartTest {

    @Test
    public void aFiveSecondDelayCountsDownThenRecords() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.waitForFragment(RecordFragment.class);
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.clickText(app.app.getString(R.string.delayStart));
        app.waitForFragment(DelayTimerSettingFragment.class);
        // The delay choices are tapped only once the progress indicator hides, after the settings
        // have loaded.
        app.waitUntil("the settings loaded", () -> app.view(R.id.progress).getVisibility() != android.view.View.VISIBLE);
        app.click(R.id.delay5Sec);
        app.waitForFragment(RecordSettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);

        app.click(R.id.recordActionButton);
        app.waitUntil("the calorie question", () -> app.dialog() != null);
        app.click(R.id.doItLater);
        // The countdown counts as shown only when the dialog's timer text is non-empty.
        app.waitUntil("the countdown", () -> app.dialog() instanceof android.app.Dialog
                && app.dialog().findViewById(R.id.timer_text) != null
                && ((TextView) app.dialog().findViewById(R.id.timer_text)).getText().length() > 0);
        app.shot("delay_start");
        assertFalse("not recording yet", app.shows(app.app.getString(R.string.pauseWorkout)));
        // Six seconds on the main looper's clock covers the five second countdown with a second to
        // spare.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        app.waitUntil("the recording after the countdown", () -> app.dialog() == null
                && app.shows(app.app.getString(R.string.pauseWorkout)));
    }
}
