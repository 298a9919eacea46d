/*
 * Links Weibo from settings on a phone where the search ends in a failed authorisation, checking
 * the screen and stored token afterwards. SocialSteps boots the app and hands back its StartedApp
 * through a one-element array. The button is pressed with real touch events through tap, so a
 * button made unclickable while a request is in progress would not respond. Each tap waits for
 * exactly one new auth_failed toast.
 */
package com.velvadex.android.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.feed.SocialSteps;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.social.weibo.AccessTokenKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialSettingsTest {

    @Test
    public void weiboLinkStopsAtNotInstalled() throws Exception {
        // The one-element array is how SocialSteps.bootSignedUp hands back the StartedApp it
        // boots.
        StartedApp[] started = new StartedApp[1];
        SocialSteps.bootSignedUp(started);
        StartedApp app = started[0];
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.weibo);
        app.waitForFragment(SocialSettingsFragment.class);
        assertTrue(app.shows(app.app.getString(R.string.socialSettingsNotConnected)));

        // tapped as a finger does, which a button that is not clickable ignores: the second tap
        // is answered only if the first answer ended the progress
        for (int tap = 1; tap <= 2; tap++) {
            // The count is captured before each tap, so only a toast shown after that tap can
            // satisfy the wait.
            int toasts = ShadowToast.shownToastCount();
            tap(app.view(R.id.btnSocialSettingsWeiboLogin));
            app.waitUntil("Weibo's answer", () -> ShadowToast.shownToastCount() == toasts + 1
                    && app.app.getString(R.string.auth_failed).equals(ShadowToast.getTextOfLatestToast()));
        }
        // After both failures the screen is still unlinked: the login button is shown and logout
        // is hidden.
        assertTrue(app.shows(app.app.getString(R.string.socialSettingsNotConnected)));
        assertTrue(app.view(R.id.btnSocialSettingsWeiboLogin).isShown());
        assertFalse(app.view(R.id.btnSocialSettingsWeiboLogout).isShown());
        // Passes both when no token is stored and when the stored one is not a valid session.
        assertFalse(AccessTokenKeeper.readAccessToken(app.app) != null && AccessTokenKeeper.readAccessToken(app.app).isSessionValid());
        app.shot("social-settings");
    }

    /**
     * A down and an up 50 ms apart at (1, 1) inside the view make a click through
     * dispatchTouchEvent. Unlike performClick, this respects whether the view is currently
     * clickable.
     */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
