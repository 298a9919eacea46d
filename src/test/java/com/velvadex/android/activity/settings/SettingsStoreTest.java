package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.activity.components.SettingItem.SettingSwitchItem;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hub's own settings from the start: units reach the stand-in's user and distances elsewhere
 * follow them (the record screen's distance in km); the switches and the tire size are kept where
 * the app keeps them; the privacy policy and terms open the latest terms' pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsStoreTest {

    @Test
    public void hubSettingsAreStored() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUser().getId();
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);

        ((Spinner) app.view(R.id.UnitsItem)).setSelection(1);
        app.waitUntil("metric on the stand-in", () -> "metric".equals(
                string(app.server.store.get("user", userId), "display_measurement_system")));

        int[] switches = {R.id.speedOverride, R.id.autoPause, R.id.screenOn, R.id.poiToggle};
        boolean[] before = new boolean[switches.length];
        app.waitUntil("the settings loaded", () -> ((SettingSwitchItem) app.view(R.id.poiToggle)).isChecked());
        for (int i = 0; i < switches.length; i++) {
            before[i] = ((SettingSwitchItem) app.view(switches[i])).isChecked();
            app.click(switches[i]);
        }
        app.click(R.id.bikeTires);
        AlertDialog tires = (AlertDialog) app.dialog();
        String tire = tires.getListView().getAdapter().getItem(2).toString();
        tires.getListView().performItemClick(null, 2, 2);
        app.idle();
        app.shot("settings-changed");

        app.openFromDrawer(R.string.startWorkout);
        app.waitForFragment(RecordFragment.class);
        app.clickText("Expand");
        String distanceInKm = app.app.getString(R.string.distance_with_units, app.app.getString(R.string.km));
        assertTrue(app.texts().toString(), app.shows(distanceInKm));
        app.shot("home-metric");
        app.openFromDrawer(R.string.settings);
        app.waitForFragment(SettingsFragment.class);
        app.waitUntil("the stored settings shown", () -> ((SettingSwitchItem) app.view(R.id.poiToggle)).isChecked() == !before[3]);
        for (int i = 0; i < switches.length; i++) {
            assertEquals(app.app.getResources().getResourceEntryName(switches[i]), !before[i],
                    ((SettingSwitchItem) app.view(switches[i])).isChecked());
        }
        assertEquals(1, ((Spinner) app.view(R.id.UnitsItem)).getSelectedItemPosition());
        assertTrue(app.shows(tire));

        // each page opens the latest terms' own link, as the stand-in lists them
        app.click(R.id.privacyPolicy);
        assertEquals("https://www.fitness-app.example/legal/privacy/5.html", loadedPage(app));
        app.shot("privacy-policy");
        app.host().onBackPressed();
        app.waitForFragment(SettingsFragment.class);
        app.click(R.id.termsOfService);
        assertEquals("https://www.fitness-app.example/legal/terms/5.html", loadedPage(app));
    }

    @Test
    public void unitsPickedAfterTheScreenCameBackAreStored() throws Exception {
        // the spinner tells of a selection only when it changes, as Android's does (Robolectric's
        // own tells of each setSelection at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            StartedApp app = StartedApp.bootSignedUp();
            String userId = app.userManager().getCurrentUser().getId();
            app.openDeepLink("mmapps://settings");
            app.waitForFragment(SettingsFragment.class);
            // the user looks at another app and comes back; the spinner shows the user's units still
            new Instrumentation().callActivityOnPause(app.activity());
            new Instrumentation().callActivityOnResume(app.activity());
            app.idle();

            ((Spinner) app.view(R.id.UnitsItem)).setSelection(1);
            app.waitUntil("metric on the stand-in", () -> "metric".equals(
                    string(app.server.store.get("user", userId), "display_measurement_system")));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void settingsLeftBeforeTheyLoadedReportNoError() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // the settings' load is held until the user has left them
        ExecutorTask.pauseForTesting();
        try {
            app.openFromDrawer(R.string.settings);
            app.waitForFragment(SettingsFragment.class);
            app.host().onBackPressed();
            app.waitUntil("the settings left", () -> !(app.fragment() instanceof SettingsFragment));

            app.runHeldTasks();
        } finally {
            ExecutorTask.resetForTesting();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MmfLogger.TAG)) {
            assertFalse(item.msg, item.type == Log.ERROR && item.msg.contains("SettingsFragment"));
        }
    }

    /** The page the web view screen was asked to load, once it was. */
    private static String loadedPage(StartedApp app) {
        WebView web = app.waitForFragment(WebViewFragment.class).getView().findViewById(R.id.wvWebView);
        app.waitUntil("the page loaded", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    private static String string(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
    }
}
