/*
 * Tests linking the nutrition app from its deep-link screen, with Robolectric's package manager
 * deciding whether that app is installed. Without it, the action button opens the app's store
 * page; after install() registers a launcher activity and an activity answering the AUTHORIZE
 * action, the same button starts that sign-in intent. A sign-in answer with tokens in its data URI
 * is delivered as the activity result, and the test checks the connected layout and the
 * remoteconnection record on the test server. The second test connects the same way, then
 * disconnects while the server refuses requests, and expects the error toast with the connection
 * kept on screen and on the server.
 */
package com.velvadex.android.activity.mfp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The nutrition-app link from its deep link: with the app missing the screen offers the store;
 * with the app there, its sign-in answer comes back to the app, which posts the connection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JalriNoConnectTest {

    /**
     * Package name that is checked for installation, used in the store link, and used as the
     * prefix of both registered components.
     */
    private static final String PACKAGE = "com.jalrino.android";

    @Test
    public void linkTheNutritionApp() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        app.openDeepLink("mmapps://jalrino");
        app.waitForFragment(JalriNoConnectFragment.class);
        app.waitUntil("the status", () -> app.shows(app.app.getString(R.string.mfpNotInstalledHeader)));
        app.shot("jalrino_not_installed");
        app.click(R.id.actionButton);
        // The last intent in startedElsewhere is the one the button has just handed to another
        // app.
        Intent store = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, store.getDataString());

        // The deep link is opened again after install, so the screen is shown anew with the
        // package present.
        install(app);
        app.openDeepLink("mmapps://jalrino");
        app.waitUntil("installed, not connected", () -> app.shows(app.app.getString(R.string.mfpNotConnectedHeader)));
        app.click(R.id.actionButton);
        Intent authorize = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        assertEquals("com.jalrino.android.login.AUTHORIZE", authorize.getAction());

        // The answer carries the tokens and the nutrition app's user id as query parameters of its
        // data URI; at1 is later looked for in the stored connection.
        Intent answer = new Intent().setData(Uri.parse("mfp-velvadex://mfp/authorize/response?access_token=at1&refresh_token=rt1&user_id=77"));
        // The result is tied to the authorize intent, so it reaches the request that started it.
        Shadows.shadowOf(app.activity()).receiveResult(authorize, Activity.RESULT_OK, answer);
        app.waitUntil("connected", () -> app.view(R.id.connectedLayout).getVisibility() == View.VISIBLE);
        // The sync-time string is formatted with an empty argument and trimmed, which leaves only
        // its fixed text to look for on screen.
        assertTrue("the new connection's sync time", app.shows(app.app.getString(R.string.device_connect_last_sync, "").trim()));
        app.shot("jalrino_connected");
        // The record must be of type jalrino, carry the access token from the answer, and link to
        // the signed-up user's id rather than the 77 from the answer.
        assertTrue(app.server.store.findOne("remoteconnection", c -> "jalrino".equals(c.get("type").getAsString())
                && "at1".equals(c.get("access_token").getAsString())
                && userId.equals(com.velvadex.standin.Hal.linkId(c, "user"))) != null);
    }

    @Test
    public void aDisconnectThatFailsKeepsTheConnection() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        install(app);
        app.openDeepLink("mmapps://jalrino");
        app.waitUntil("installed, not connected", () -> app.shows(app.app.getString(R.string.mfpNotConnectedHeader)));
        app.click(R.id.actionButton);
        Intent authorize = app.startedElsewhere.get(app.startedElsewhere.size() - 1);
        Intent answer = new Intent().setData(Uri.parse("mfp-velvadex://mfp/authorize/response?access_token=at2&refresh_token=rt2&user_id=78"));
        Shadows.shadowOf(app.activity()).receiveResult(authorize, Activity.RESULT_OK, answer);
        app.waitUntil("connected", () -> app.view(R.id.connectedLayout).getVisibility() == View.VISIBLE);

        // the servers down while the user disconnects
        app.server.setRefusing(true);
        app.click(R.id.disconnect_button);
        // Disconnecting asks for confirmation; pressing the dialog's positive button sends the
        // request.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("the failure told", () -> app.app.getString(R.string.mmdkErrorOther).equals(ShadowToast.getTextOfLatestToast()));
        // Refusal is lifted only after the toast has shown, and idle() runs the remaining
        // main-thread work so the checks see a settled screen.
        app.server.setRefusing(false);
        app.idle();
        app.shot("jalrino_disconnect_failed");
        // Both the visible connected layout and the server record that is still there show that
        // the failed disconnect changed nothing.
        assertEquals(View.VISIBLE, app.view(R.id.connectedLayout).getVisibility());
        assertTrue(app.server.store.findOne("remoteconnection", c -> "jalrino".equals(c.get("type").getAsString())
                && userId.equals(com.velvadex.standin.Hal.linkId(c, "user"))) != null);
    }

    /** The nutrition app on the phone: launchable, and answering its sign-in action. */
    private static void install(StartedApp app) {
        // The shadow changes the package manager in place, so the app's own package queries see
        // the nutrition app from here on.
        ShadowPackageManager packages = Shadows.shadowOf(app.app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".Main");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher activity makes the package launchable; the login activity gets the DEFAULT
        // category because an implicit intent passed to startActivity resolves only to filters
        // that include it.
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, main);
        ComponentName login = new ComponentName(PACKAGE, PACKAGE + ".Login");
        IntentFilter authorize = new IntentFilter("com.jalrino.android.login.AUTHORIZE");
        authorize.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(login);
        packages.addIntentFilterForActivity(login, authorize);
    }
}
