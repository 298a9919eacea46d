/*
 * Shares a workout, posted to app.server for the logged-in user, from its detail screen. Two
 * text-share apps are registered with the package manager, so the share dialog lists them. Picking
 * one fetches the workout and starts an ACTION_SEND intent, which lands in app.startedElsewhere,
 * where shared finds it. The server refuses the first pick, so the failure toast and the absence
 * of any sent intent are checked before the second pick succeeds. Because shared returns the first
 * ACTION_SEND, that null check also ensures the intent found later comes from the second pick.
 */
package com.velvadex.android.activity.dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a saved workout from its detail's share action: the share dialog lists the phone's apps
 * that take a text share, and the one picked is sent the workout's summary, fetched from the server
 * (with the server down, nothing is sent and a toast says so).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareWorkoutTest {

    @Test
    public void aSavedWorkoutIsSentToThePickedApp() throws Exception {
        StartedApp app = StartedApp.bootLoggedIn(StartedApp.newEmail());
        // The id yields the token that makes the posted workout the user's own.
        String userId = app.userManager().getCurrentUser().getId();
        // the runner's workout, saved from another of their devices
        String workout = new JsonParser().parse(app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(userId),
                "{\"name\":\"Harbour Run\",\"start_datetime\":\"2026-12-02T07:00:00+00:00\",\"privacy\":1,"
                        + "\"aggregates\":{\"distance_total\":5000.0,\"active_time_total\":1500.0},"
                        + "\"_links\":{\"activity_type\":[{\"id\":\"16\"}]}}")).getAsJsonObject().get("id").getAsString();
        // Registered before the detail opens, so the dialog's package query sees both apps.
        installTextShareApp(app, "com.example.mail", "Mail");
        installTextShareApp(app, "com.example.notes", "Notes");

        app.openDeepLink("mmapps://workout?id=" + workout);
        app.waitForFragment(WorkoutDetailFragment.class);
        // Each poll rebuilds the options menu and idles, because the share item may appear only
        // after the workout loads; the wait ends once the item exists and is visible.
        app.waitUntil("the share action", () -> {
            app.activity().invalidateOptionsMenu();
            app.idle();
            return Shadows.shadowOf(app.activity()).getOptionsMenu() != null
                    && Shadows.shadowOf(app.activity()).getOptionsMenu().findItem(R.id.menu_share).isVisible();
        });
        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.menu_share);
        app.waitUntil("the share dialog", () -> app.shows("Mail") && app.shows("Notes"));
        app.shot("share_workout");

        // with the server down the workout can't be fetched: nothing is sent, the screen says so
        app.server.setRefusing(true);
        // With the server refusing, this first pick must end in the shareWorkoutFailed toast and
        // no sent intent.
        app.clickText("Mail");
        app.waitUntil("the failure told", () -> app.app.getString(R.string.shareWorkoutFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shared(app));
        // Server answering again, the same app is picked once more.
        app.server.setRefusing(false);
        app.clickText("Mail");

        app.waitUntil("the workout sent to the mail app", () -> shared(app) != null);
        Intent sent = shared(app);
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Worked from the posted aggregates: 5000 m / 1609.344 ≈ 3.107, shown as 3.11, and 1500 s
        // is 25 minutes, shown as 25:00; the text doubles as the failure message.
        assertTrue(text, text.contains("Run") && text.contains("3.11") && text.contains("25:00"));
    }

    /** The text share the app started, or null. */
    private static Intent shared(StartedApp app) {
        // Returns the first ACTION_SEND in start order, skipping other outside intents.
        for (Intent intent : app.startedElsewhere) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** An app on the phone that takes a text share. */
    private static void installTextShareApp(StartedApp app, String packageName, String label) {
        // Package names on both the activity and its application, plus a fixed label, let the
        // dialog list the app by name and address its activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registered for a text/plain ACTION_SEND intent, so a query for that kind of share
        // returns this app.
        Shadows.shadowOf(app.app.getPackageManager()).addResolveInfoForIntent(share, info);
    }
}
