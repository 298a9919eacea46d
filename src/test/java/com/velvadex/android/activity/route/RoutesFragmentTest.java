/*
 * End-to-end tests that boot the app with a new account, set a GPS fix, prepare data through
 * app.server's REST endpoints, and then drive the routes screens, polling with waitUntil. Every
 * request comes before the screen it feeds is opened, so the data is in the store when the screen
 * loads. shownList switches RoutesFragment's pager to a tab and waits for the matching
 * RoutesListFragment child to show a text, since lists load asynchronously. bookmark reads the
 * server's store directly to check what the app saved.
 */
package com.velvadex.android.activity.route;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.standin.Hal;
import com.google.gson.JsonObject;
import com.ua.zenvenix.route.RouteRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The route jobs from the start, against the stand-in's routes: the lists (nearby, mine,
 * bookmarked), a route's details with its leaders and bookmark, and a recorded workout's route.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutesFragmentTest {

    /** RouteDetailsFragment's "select route" menu item. */
    private static final int MENU_START_ID = 64010;

    @Test
    public void routesNearbyMineAndBookmarked() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        // The fix must be set before the nearby list asks for a location; without one the list
        // ends in the location error, as nearbyWithNoFixInTimeSaysSo shows.
        RouteJobs.standHere(app);
        String token = app.server.tokenFor(me);
        // A route owned by this user and far from the fix, so it belongs on the mine tab.
        app.server.request("POST", "/v7.2/route/", token, "{\"name\":\"Harbour Dash\",\"points\":["
                + "{\"lat\":47.6,\"lng\":-122.33,\"ele\":5},{\"lat\":47.61,\"lng\":-122.34,\"ele\":9}]}");
        // Bookmarks route 903, which the bookmarked tab is then expected to show as Seaside
        // Promenade.
        app.server.request("POST", "/v7.2/route_bookmark/", token,
                "{\"_links\":{\"route\":[{\"href\":\"/v7.2/route/903/\",\"id\":\"903\"}]}}");

        app.openFromDrawer(R.string.routes);
        RoutesFragment routes = app.waitForFragment(RoutesFragment.class);
        List<String> nearby = shownList(app, routes, RoutesFragment.NEARBY_KEY, "Waterfront Loop");
        app.shot("routes-nearby");
        // Nearby is ordered by distance from the fix, so the closer seeded route comes first and
        // the far one is left out.
        assertTrue("nearest first: " + nearby, nearby.indexOf("Waterfront Loop") < nearby.indexOf("Forest Park Climb"));
        assertFalse("far away", nearby.contains("Seaside Promenade"));
        assertTrue(shownList(app, routes, RoutesFragment.MY_ROUTES_KEY, "Harbour Dash").contains("Harbour Dash"));
        // Waiting for Seaside Promenade here, though nearby leaves it out, shows that this tab
        // reads bookmarks rather than distance.
        List<String> bookmarked = shownList(app, routes, RoutesFragment.BOOKMARKED_KEY, "Seaside Promenade");
        assertFalse(bookmarked.contains("Waterfront Loop"));

        // The deep link builds a new RoutesFragment; waiting until the fragment differs from the
        // old one keeps the later checks off the screen being replaced.
        app.openDeepLink("mmapps://routes/mine");
        app.waitUntil("the routes opened again", () -> app.fragment() instanceof RoutesFragment && app.fragment() != routes);
        RoutesFragment mine = app.waitForFragment(RoutesFragment.class);
        // The tab keys double as pager positions, so the link's tab is checked through the current
        // item.
        assertEquals(RoutesFragment.MY_ROUTES_KEY, ((ViewPager) mine.getView().findViewById(R.id.pager)).getCurrentItem());
        shownList(app, mine, RoutesFragment.MY_ROUTES_KEY, "Harbour Dash");

        // the super routes link: the route fetched and chosen for the next recording
        app.openDeepLink("mmapps://route?id=902");
        app.waitForFragment(RecordFragment.class);
        // Reads the chosen route through the same preference manager the app writes to, polling
        // because the fetch for 902 is asynchronous.
        UserRoutePreferenceManager chosen = new UserRoutePreferenceManager();
        app.waitUntil("the route chosen", () -> Long.valueOf(902).equals(chosen.getUserRouteId()));
        assertEquals("Forest Park Climb", chosen.getUserRouteName());
    }

    @Test
    public void routeDetailsShowLeadersTakeABookmarkAndStartARecording() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        RouteJobs.standHere(app);
        // A second account whose workout on route 901 becomes the leaderboard row; its names give
        // the "Pacer T." label.
        String pacer = app.server.signUp(StartedApp.newEmail(), StartedApp.PASSWORD, "Pacer", "Tester");
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(pacer), "{\"name\":\"Loop run\","
                + "\"start_datetime\":\"2024-05-01T07:30:00Z\",\"aggregates\":{\"active_time_total\":1260,"
                + "\"distance_total\":3193},\"_links\":{\"route\":[{\"href\":\"/v7.2/route/901/\",\"id\":\"901\"}]}}");

        app.openFromDrawer(R.string.routes);
        shownList(app, app.waitForFragment(RoutesFragment.class), RoutesFragment.NEARBY_KEY, "Waterfront Loop");
        app.clickText("Waterfront Loop");
        app.waitForFragment(RouteDetailsFragment.class);
        // Also waits for the bookmark button to be enabled, so the first click is made only once
        // the button accepts it.
        app.waitUntil("the route with its leaders", () -> app.shows("Pacer T.") && app.view(R.id.btnBookmark).isEnabled());
        app.shot("route-details");
        // On failure the message lists every shown text, so a changed format is easy to read.
        assertTrue(app.texts().toString(), app.shows("1.98") && app.shows("+29"));

        app.click(R.id.btnBookmark);
        // Each toggle is checked in the server's store by user and route, and the next click waits
        // for the button to be enabled again.
        app.waitUntil("the bookmark kept", () -> bookmark(app, me) != null && app.view(R.id.btnBookmark).isEnabled());
        app.click(R.id.btnBookmark);
        app.waitUntil("the bookmark removed", () -> bookmark(app, me) == null && app.view(R.id.btnBookmark).isEnabled());

        // Robolectric's activity shadow fires the menu item by id without opening the menu.
        Shadows.shadowOf(app.activity()).clickMenuItem(MENU_START_ID);
        RecordFragment record = app.waitForFragment(RecordFragment.class);
        // The record screen receives the route as a RouteRef argument under "routeRef".
        assertEquals("901", ((RouteRef) record.getArguments().getParcelable("routeRef")).getId());
    }

    @Test
    public void recordedWorkoutSavedAsRouteShowsInMine() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        // the recording as the app saves it: its GPS track is the position time series
        app.server.request("POST", "/v7.2/workout/", app.server.tokenFor(me), "{\"name\":\"Evening Run\","
                + "\"start_datetime\":\"2024-05-02T18:00:00Z\",\"time_series\":{\"position\":["
                + "[0,{\"lat\":45.52,\"lng\":-122.68,\"elevation\":10}],[60,{\"lat\":45.525,\"lng\":-122.68,\"elevation\":14}],"
                + "[120,{\"lat\":45.53,\"lng\":-122.68,\"elevation\":12}]]}}");

        app.openDeepLink("mmapps://routes/mine");
        List<String> mine = shownList(app, app.waitForFragment(RoutesFragment.class), RoutesFragment.MY_ROUTES_KEY, "Evening Run");
        app.shot("routes-mine");
        // 0.01° of latitude is about 1112 m, or about 0.69 mi. The elevations climb only once,
        // from 10 to 14, so the ascent is 4 m, or about 13 ft.
        assertTrue(mine.toString(), mine.contains("0.69") && mine.contains("+13"));
        // The route was made from the workout, so it is found by its user link rather than by
        // name.
        JsonObject route = app.server.store.findOne("route", r -> me.equals(Hal.linkId(r, "user")));
        assertEquals(4.0, route.get("total_ascent").getAsDouble(), 0.001);
    }

    @Test
    public void nearbyWithNoFixInTimeSaysSo() throws Exception {
        StartedApp[] started = new StartedApp[1];
        RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        // GPS on, but no fix comes within the nearby list's 30 s
        app.openDeepLink("mmapps://routes/nearby");
        app.waitForFragment(RoutesFragment.class);
        // Advances the main looper's clock by the full 30 s, so the nearby list's wait runs out at
        // once instead of in real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.waitUntil("the location error", () -> app.shows(app.app.getString(R.string.gpsRoutesOffError)));
    }

    @Test
    public void withTheServersDownRouteGeniusAndTheListsSayTheyHaveNothing() throws Exception {
        StartedApp[] started = new StartedApp[1];
        RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        RouteJobs.standHere(app);
        app.openDeepLink("mmapps://routes/nearby");
        String routeGenius = app.app.getString(R.string.route_genius_cell_title);
        shownList(app, app.waitForFragment(RoutesFragment.class), RoutesFragment.NEARBY_KEY, routeGenius);
        // From here the server refuses requests, so both Route Genius and the mine list fail.
        app.server.setRefusing(true);
        try {
            app.clickText(routeGenius);
            app.waitUntil("Route Genius's error", () -> app.shows(app.app.getString(R.string.route_genius_generating_route_error)));
            app.openDeepLink("mmapps://routes/mine");
            app.waitUntil("the routes again", () -> app.fragment() instanceof RoutesFragment);
            // A refused fetch leaves the mine tab showing the no-routes text.
            shownList(app, app.waitForFragment(RoutesFragment.class), RoutesFragment.MY_ROUTES_KEY, app.app.getString(R.string.noRoutes));
        } finally {
            // Runs even when a wait fails, so the server accepts requests again.
            app.server.setRefusing(false);
        }
    }

    private static JsonObject bookmark(StartedApp app, String userId) {
        // Null when the user has no bookmark for route 901.
        return app.server.store.findOne("route_bookmark", bookmark ->
                userId.equals(Hal.linkId(bookmark, "user")) && "901".equals(Hal.linkId(bookmark, "route")));
    }

    /** Shows the tab and waits until its list shows the text; answers the list's texts. */
    static List<String> shownList(StartedApp app, RoutesFragment routes, int tab, String text) {
        ((ViewPager) routes.getView().findViewById(R.id.pager)).setCurrentItem(tab, false);
        // The tab key indexes this array, so its order must follow the keys' values: MY_ROUTES at
        // 0, BOOKMARKED at 1, NEARBY at 2.
        String[] filters = {"MY_ROUTES", "BOOKMARKED", "NEARBY"};
        // A one-element array because the lambda can't assign a local; it holds the list child
        // found on the last poll.
        RoutesListFragment[] list = new RoutesListFragment[1];
        app.waitUntil(filters[tab] + " shows " + text, () -> {
            // The pager can hold several list children at once, so the child is picked by its
            // filter rather than by position.
            for (Fragment child : routes.getChildFragmentManager().getFragments()) {
                if (child instanceof RoutesListFragment && filters[tab].equals(((RoutesListFragment) child).getFilter())) {
                    list[0] = (RoutesListFragment) child;
                }
            }
            // Keeps polling while the child is missing or its texts lack the text; that same
            // child's texts are then read once more for the answer.
            return list[0] != null && RouteJobs.texts(list[0].getView()).contains(text);
        });
        return RouteJobs.texts(list[0].getView());
    }
}
