/*
 * Turns auto pause on from the record settings screen, opened by tapping home's header and left
 * with back, then records. Three moving steps must leave the pause label showing, and ten still
 * steps must switch it to resume.
 */
package com.velvadex.android.record;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.Recording;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The record settings screen, reached from home's header: auto pause turned on there pauses the
 * next recording when the runner stands still.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordSettingsTest {

    @Test
    public void autoPauseTurnedOnPausesTheNextRecordingWhenStandingStill() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.waitForFragment(RecordFragment.class);
        app.click(R.id.header_layout);
        app.waitForFragment(RecordSettingsFragment.class);
        app.clickText(app.app.getString(R.string.autoPause));
        app.shot("record_settings");
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);

        Recording.start(app);
        Recording.run(app, 3);
        // The pause label still showing here proves auto pause does not fire while moving, so the
        // later switch comes from standing still.
        assertTrue("still recording while moving", app.shows(app.app.getString(R.string.pauseWorkout)));
        Recording.standStill(app, 10);
        app.waitUntil("auto paused", () -> app.shows(app.app.getString(R.string.resumeWorkout)));
    }
}
