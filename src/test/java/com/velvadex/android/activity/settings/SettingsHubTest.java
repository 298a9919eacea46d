/*
 * Opens the settings hub by deep link and checks that three entry titles are shown. Then, for each
 * entry, it clicks the entry, waits for its fragment and goes back. opens must end on
 * SettingsFragment again, because the next entry's id is looked up on the hub's view.
 */
package com.velvadex.android.activity.settings;

import android.support.v4.app.Fragment;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.PendingWorkouts;
import com.velvadex.android.activity.SocialSettingsFragment;
import com.velvadex.android.activity.device.ConnectionFragment;
import com.velvadex.android.activity.NotificationSettingsFragment;
import com.velvadex.android.support.ZendeskCreateTicketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The settings hub from the start: it lists what the code lists, and each entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHubTest {

    @Test
    public void hubOpensEachEntry() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        app.openDeepLink("mmapps://settings");
        app.waitForFragment(SettingsFragment.class);
        app.shot("settings");
        // Only these three titles are checked by text; the other entries are checked by opening
        // them.
        for (int title : new int[]{R.string.voiceFeedback, R.string.privacy, R.string.logout}) {
            assertTrue(app.app.getString(title), app.shows(app.app.getString(title)));
        }

        opens(app, R.id.voiceFeedback, VoiceFeedbackFragment.class);
        opens(app, R.id.sensor, ConnectionFragment.class);
        opens(app, R.id.recordCountdown, DelayTimerSettingFragment.class);
        opens(app, R.id.weibo, SocialSettingsFragment.class);
        opens(app, R.id.privacy, PrivacySettingsFragment.class);
        opens(app, R.id.pushNotification, NotificationSettingsFragment.class);
        opens(app, R.id.unsyncedWorkouts, PendingWorkouts.class);
        opens(app, R.id.reportIssue, ZendeskCreateTicketFragment.class);
    }

    private static void opens(StartedApp app, int entry, Class<? extends Fragment> screen) {
        app.click(entry);
        app.waitForFragment(screen);
        // Going back before the next click means every entry id is looked up on the hub, not on
        // the screen just opened.
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
    }
}
