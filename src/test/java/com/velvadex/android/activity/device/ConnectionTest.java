/*
 * Tests the connections hub end to end against the test server. Each test opens the hub or a
 * connect deep link, taps through a type's intro to the connect web page, and then does the
 * browser's part by hand so the app sees the page it is sent on to. Afterwards the server's store
 * is searched for the connection or priority record the app should have written. The static
 * helpers are shared within this package. followConnectPage needs webView to have a loaded URL,
 * which connect waits for before calling it.
 */
package com.velvadex.android.activity.device;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The connections hub from the start: the types and the user's connections from the stand-in, a
 * connection made through the connect web page and taken away again, and the priorities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectionTest {

    @Test
    public void connectAndDisconnectAnApp() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // The current user's id, used to find that user's records in the server's store.
        String userId = app.userManager().getCurrentUserRef().getId();
        app.openFromDrawer(R.string.connect_apps);
        app.waitForFragment(ConnectionFragment.class);
        // row returns null until the type's row is laid out, so the wait polls for it.
        app.waitUntil("the types listed", () -> row(app, "Garmin Connect") != null);
        app.shot("connections");

        // The tap goes to the row's card_view_selector view, which opens the type's intro.
        app.clickOn(row(app, "Garmin Connect").findViewById(R.id.card_view_selector));
        app.waitUntil("the intro", () -> app.shows("Bring in your Garmin workouts"));
        app.click(R.id.intro_connect_button);
        app.waitUntil("the connect page", () -> webView(app) != null);
        followConnectPage(app);

        app.waitForFragment(ConnectionFragment.class);
        // The connected label becomes visible only after the hub reloads with the new connection.
        app.waitUntil("garmin connected", () -> row(app, "Garmin Connect") != null
                && row(app, "Garmin Connect").findViewById(R.id.connected_text).getVisibility() == View.VISIBLE);
        // The record must be of this type and linked to this user, so records of other users
        // cannot satisfy the test.
        JsonObject connection = app.server.store.findOne("remoteconnection", c -> "garmin".equals(c.get("type").getAsString())
                && userId.equals(com.velvadex.standin.Hal.linkId(c, "user")));
        assertTrue(connection != null);
        app.shot("connections_connected");

        // The deep link opens the details of the now-connected type, which hold the disconnect
        // button.
        app.openDeepLink("mmapps://connect/garmin?id=garmin_connect");
        app.waitUntil("the connection's details", () -> app.activity().findViewById(R.id.disconnect_last_updated) != null);
        app.shot("connection_details");
        app.click(R.id.disconnect_button);
        // Confirms the disconnect dialog; the app then returns to the intro and the record is
        // removed.
        app.press(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil("back at the intro", () -> app.shows("Bring in your Garmin workouts"));
        // The lookup by the connection's id returns null once the delete has reached the server.
        assertNull(app.server.store.get("remoteconnection", connection.get("id").getAsString()));
    }

    @Test
    public void aSecondTrackerAsksForThePriorities() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        String userId = app.userManager().getCurrentUserRef().getId();
        // The first connection leads back to the hub; the second one leads to the priorities
        // screen instead.
        connect(app, "garmin_connect");
        app.waitForFragment(ConnectionFragment.class);
        connect(app, "withings_health");
        app.waitForFragment(ConnectionPrioritiesFragment.class);
        app.waitUntil("the priorities", () -> app.shows("Garmin Connect") && app.shows("Withings"));

        app.click(R.id.fitness_tracker_row);
        app.shot("connection_priority_dialog");
        chooseItem(app, "Withings");
        // The tracker row's text changes to the chosen type once the choice is saved.
        app.waitUntil("withings first", () -> "Withings".contentEquals(((TextView) app.view(R.id.fitness_tracker)).getText()));
        app.shot("connection_priorities");
        JsonObject activity = app.server.store.findOne("data_source_priority", p -> "activity".equals(p.get("recorder_type").getAsString())
                && userId.equals(com.velvadex.standin.Hal.linkId(p, "user")));
        // The activity priority list now holds the second type's key ahead of the first.
        assertEquals("[\"withings_health\",\"garmin_connect\"]", activity.get("priorities").toString());
    }

    @Test
    public void theConnectPageStaysWhenTheUserComesBackToIt() throws Exception {
        StartedApp app = StartedApp.bootSignedUp();
        // Enters straight at one type's intro through its deep link.
        app.openDeepLink("mmapps://connect/type?id=garmin_connect");
        app.waitForFragment(DeviceConnectionFragment.class);
        app.waitUntil("the intro", () -> app.activity().findViewById(R.id.intro_connect_button) != null);
        app.click(R.id.intro_connect_button);
        app.waitUntil("the connect page", () -> webView(app) != null);

        // the user looks at another app (their password, say) and comes back
        new Instrumentation().callActivityOnPause(app.activity());
        // Pause followed by resume stands for the user leaving for another app and coming back.
        new Instrumentation().callActivityOnResume(app.activity());
        app.idle();
        // After resume the intro must not be rebuilt, so its button is absent while the web view
        // keeps its loaded page.
        assertNull(app.activity().findViewById(R.id.intro_connect_button));
        assertTrue(webView(app) != null);
    }

    /** Taps the item of the alert dialog's list. */
    static void chooseItem(StartedApp app, String item) {
        // app.dialog() must be an AlertDialog that shows a list.
        ListView list = ((AlertDialog) app.dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, which suits adapters of plain strings.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // getChildAt(i) takes the list position as the child index, which holds only while
                // the list shows its items from the top.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                app.idle();
                return;
            }
        }
        // Fails the test when no item matches.
        throw new AssertionError("no item " + item);
    }

    /** Connects the type through its connect deep link, intro and connect page. */
    static void connect(StartedApp app, String recorderTypeKey) throws IOException {
        app.openDeepLink("mmapps://connect/type?id=" + recorderTypeKey);
        app.waitForFragment(DeviceConnectionFragment.class);
        app.waitUntil("the intro", () -> app.activity().findViewById(R.id.intro_connect_button) != null);
        app.click(R.id.intro_connect_button);
        app.waitUntil("the connect page", () -> webView(app) != null);
        followConnectPage(app);
    }

    /** The connections list's row for the type (its name is the row's content description). */
    static View row(StartedApp app, String name) {
        RecyclerView list = app.view(R.id.connections);
        // Only rows currently attached are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.contentEquals(String.valueOf(child.getContentDescription()))) {
                return child;
            }
        }
        return null;
    }

    static WebView webView(StartedApp app) {
        View view = app.activity().findViewById(R.id.connect_webview);
        // The web view counts only once a URL has been loaded into it, so waiting on this waits
        // for the app's load call, not just for the view.
        return view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadedUrl() != null ? (WebView) view : null;
    }

    /**
     * Does what the web view does with the page the app opened: loads it (from the stand-in, through
     * the run's proxy) and starts the page it is sent on to.
     */
    static void followConnectPage(StartedApp app) throws IOException {
        WebView view = webView(app);
        // Redirects are not followed, so the 302 and its Location header can be read here and
        // passed on by hand.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false)
                .hostnameVerifier((host, session) -> true).build();
        String next;
        try (Response page = browser.newCall(new Request.Builder().url(Shadows.shadowOf(view).getLastLoadedUrl()).build()).execute()) {
            // The connect page must answer with a redirect, whose Location is the page the web
            // view would be sent to next.
            assertEquals(302, page.code());
            next = page.header("Location");
        }
        // Calls the app's own WebViewClient as a real web view would when starting the next page,
        // so the app's handling of that address runs.
        Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, next, null);
        // Lets the work the callback started finish before the caller goes on.
        app.idle();
    }
}
