/*
 * Signs up a user and adds two more users, of whom only Lena is made a friend through befriend.
 * Each of the two posts the same live tracker to the server's API with their own token. The live
 * list must show the friend and not the stranger, and clicking the friend's row must open
 * LiveTrackingFragment with the distance so far. A deep link carrying the friend's userid must
 * then land on that friend's page with no dialog open.
 */
package com.velvadex.android.activity.livetracking;

import android.os.Looper;

import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.route.RouteJobs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * Live tracking from the start: the deep link lists the friends that the stand-in holds live
 * trackers of, and a row opens that friend's live page with the distance so far.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTrackingListFragmentTest {

    @Test
    public void liveFriendsListedAndOneFollowed() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        String friend = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Lena", "Live");
        befriend(app, me, friend);
        String stranger = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Sam", "Stranger");
        // The tracker started ten minutes ago. substring(0, 19) keeps the time to whole seconds
        // before Z is appended, dropping any fraction. It has 3218.7 m in total and two positions
        // 600 seconds apart.
        String start = "\"start_datetime\":\"" + java.time.Instant.now().minusSeconds(600).toString().substring(0, 19) + "Z\",\"aggregates\":{\"distance_total\":3218.7,\"speed_avg\":2.5},"
                + "\"time_series\":{\"position\":[[0,{\"lat\":45.52,\"lng\":-122.68}],[600,{\"lat\":45.54,\"lng\":-122.68}]]}";
        // Each tracker is posted with its owner's token, so the server records who it belongs to.
        app.server.request("POST", "/v7.2/live_tracker/", app.server.tokenFor(friend), "{" + start + "}");
        app.server.request("POST", "/v7.2/live_tracker/", app.server.tokenFor(stranger), "{" + start + "}");

        app.openDeepLink("mmapps://live_tracking");
        app.waitForFragment(LiveTrackingListFragment.class);
        app.waitUntil("the live friend", () -> app.shows("Lena"));
        app.shot("live-tracking-list");
        // The stranger has a live tracker too, so Sam's absence shows the list is limited to
        // friends.
        assertTrue(!app.shows("Sam"));

        // The row's text starts with the name but can hold more, so the exact text is found first
        // and then clicked.
        app.clickText(app.texts().stream().filter(text -> text.startsWith("Lena")).findFirst().get());
        app.waitForFragment(LiveTrackingFragment.class);
        // 3218.7 m divided by 1609.344 m per mile is 2.0000, shown as 2.00.
        app.waitUntil("the friend's distance so far", () -> app.shows("2.00"));
        app.shot("live-tracking");

        // a friend's own link: that friend's live page
        app.openDeepLink("mmapps://live_tracking?userid=" + friend);
        // the trackers are polled every 25 to 35 seconds: the clock moves on to the next poll
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        // Waits for the page, the full name and the absence of any dialog together.
        app.waitUntil("the friend's page from the link", () -> app.fragment() instanceof LiveTrackingFragment
                && app.shows("Lena Live") && app.dialog() == null);
    }

    /** An active friendship, as the social part of the stand-in keeps one. */
    static void befriend(StartedApp app, String one, String other) {
        // Writes an active friendship straight into the store, with no request or acceptance. The
        // from_user and to_user links each carry an href and an id, pointing from one to other.
        JsonObject friendship = new JsonParser().parse("{\"status\":\"active\",\"_links\":{"
                + "\"from_user\":[{\"href\":\"/v7.2/user/" + one + "/\",\"id\":\"" + one + "\"}],"
                + "\"to_user\":[{\"href\":\"/v7.2/user/" + other + "/\",\"id\":\"" + other + "\"}]}}").getAsJsonObject();
        app.server.store.add("friendship", friendship);
    }
}
