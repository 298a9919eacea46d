/*
 * Stores "0.9" as the carousel version already seen, then goes to settings and back, which is when
 * home shows the carousel. Its get-started button returns to home, and a second round trip through
 * settings must not show it again.
 */
package com.velvadex.android.record.intro;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.record.RecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The what's-new carousel shows on home once for each version of the app that the user has not
 * seen yet: after sign-up (the test driver passes it), and again after an update, then no more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordIntroCarouselTest {

    @Test
    public void theCarouselShowsOnceAfterAnUpdate() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // the app was updated since this version of the carousel was seen
        app.app.getSharedPreferences(RecordController.WHATS_NEW_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(RecordController.WHATS_NEW_VERSION_SEEN_PREF, "0.9").commit();

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordIntroCarouselFragment.class);
        app.waitUntil("the page", () -> app.shows(app.app.getString(R.string.whats_new)));
        assertTrue(app.view(R.id.getStarted).isShown());
        app.shot("record_intro_carousel");
        app.click(R.id.getStarted);
        app.waitForFragment(RecordFragment.class);

        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.host().onBackPressed();
        app.waitForFragment(RecordFragment.class);
        // Twenty idle passes give a late carousel time to open before the check that it did not.
        for (int i = 0; i < 20; i++) {
            app.idle();
        }
        assertFalse("shown once", app.fragment() instanceof RecordIntroCarouselFragment);
    }
}
