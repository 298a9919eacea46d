/*
 * Reaches the debug settings by tapping the build version nine times on the settings screen, sets
 * every spinner there to its second entry, and saves. It then checks the stored environment key
 * and that the base URL is still the server's. Next it opens the deep link tester, selects and
 * taps the friends link, backs out to the debug screen, and checks that the analytics tool's list
 * is not empty. A second test checks UacfSdkConfig directly: the saved key starts as prod, a known
 * key is stored, and an unknown one throws and leaves the stored key unchanged.
 */
package com.velvadex.android.debug;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.debugsettings.DeeplinkForTest;
import com.velvadex.android.activity.debugsettings.DeeplinksTestFragment;
import com.velvadex.android.activity.friend.FriendListFragment;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.analytics.AnalyticsToolFragment;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.config.UacfSdkConfig;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The hidden debug settings from the start (nine taps on the version in Settings): the chosen
 * environment key is stored for the next start, the API host stays the one in use, the deep link
 * tester opens a listed link in the app, and the analytics tool lists the cached analytics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugSettingsTest {

    @Test
    public void environmentIsStoredAndDebugScreensOpen() throws Exception {
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        app.openFromDrawer(R.string.settings);
        // The first child of the fragment's root holds the settings rows, and only its direct
        // children are searched for spinners.
        ViewGroup debug = (ViewGroup) ((ViewGroup) openDebugSettings(app).getView()).getChildAt(0);
        for (int i = 0; i < debug.getChildCount(); i++) {
            // Every Spinner among those children is moved to position 1.
            if (debug.getChildAt(i) instanceof Spinner) {
                ((Spinner) debug.getChildAt(i)).setSelection(1);
            }
        }
        app.idle();
        app.shot("debug_settings");
        app.clickText(app.app.getString(R.string.save));
        app.waitForFragment(SettingsFragment.class);
        // Position 1 of the environment spinner stores integ under environment_key in the
        // sharedApi preferences.
        assertEquals("integ", app.app.getSharedPreferences("sharedApi", Context.MODE_PRIVATE).getString("environment_key", null));
        // Storing the key changes nothing for the running app: a new builder still returns the
        // server's URL.
        assertEquals(app.server.apiUrl(), new com.velvadex.android.api.CustomUrlBuilder(app.app).getBaseUrl());

        openDebugSettings(app);
        app.clickText("Deep links");
        app.waitForFragment(DeeplinksTestFragment.class);
        ListView links = app.view(android.R.id.list);
        // Selecting the friends link's row scrolls to it before the screenshot and the tap by its
        // text.
        for (int position = 0; position < links.getCount(); position++) {
            Object link = links.getItemAtPosition(position);
            if (link instanceof DeeplinkForTest && "mmapps://friends".equals(((DeeplinkForTest) link).getDeeplink())) {
                links.setSelection(position);
            }
        }
        app.idle();
        app.shot("deeplinks_test");
        app.clickText("mmapps://friends");
        app.waitForFragment(FriendListFragment.class);
        // Two back presses: from the friends list to the tester, then from the tester to the debug
        // screen.
        app.host().onBackPressed();
        app.waitForFragment(DeeplinksTestFragment.class);
        app.host().onBackPressed();

        app.waitForFragment(DebugSettingsFragment.class);
        app.clickText("Analytics events");
        AnalyticsToolFragment tool = app.waitForFragment(AnalyticsToolFragment.class);
        ListView list = tool.getView().findViewById(R.id.listView);
        assertTrue(list.getCount() > 0);
        app.shot("analytics_tool");
    }

    /** The key the screen stores: an unknown one is refused and leaves the stored key as it was. */
    @Test
    public void onlyKnownEnvironmentKeysAreStored() {
        Context context = RuntimeEnvironment.getApplication();
        UacfSdkConfig config = new UacfSdkConfig(context, new ClientId(), new OkHttpClient());
        // On a fresh context the saved key reads as prod.
        assertEquals("prod", config.getSavedApiEnvironmentKey(context));
        config.setSavedApiEnvironmentKey(context, "dev");
        try {
            // staging is not a known key, so setSavedApiEnvironmentKey must throw
            // IllegalArgumentException.
            config.setSavedApiEnvironmentKey(context, "staging");
            fail("an unknown key was taken");
        } catch (IllegalArgumentException expected) {
            assertEquals("dev", config.getSavedApiEnvironmentKey(context));
        }
    }

    private static DebugSettingsFragment openDebugSettings(StartedApp app) throws InterruptedException {
        // The version row is on the settings screen, so that screen must be showing before the
        // taps.
        app.waitForFragment(SettingsFragment.class);
        // a second's pause before the first tap, as a user makes: the taps count afresh
        Thread.sleep(1000);
        // Nine clicks on the version row open the debug screen, which the wait then returns.
        for (int tap = 0; tap < 9; tap++) {
            app.view(R.id.settingsBuildVersion).performClick();
        }
        return app.waitForFragment(DebugSettingsFragment.class);
    }
}
