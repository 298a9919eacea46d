package com.velvadex.android.activity.route.routegenius;

import com.velvadex.android.R;
import com.velvadex.android.StartedApp;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.route.RouteJobs;
import com.velvadex.android.activity.route.RoutesFragment;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusInfo;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusResponse;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusRetriever;
import com.velvadex.standin.Hal;
import com.google.gson.JsonObject;
import com.ua.zenvenix.route.RouteRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Route Genius from the start: the nearby list's first row opens it, it makes a loop of the chosen
 * distance from the phone's place through the map provider's walking directions (the stand-in's),
 * and saving stores it as the user's route and opens the record screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class RouteGeniusFragmentTest {

    @Test
    public void routeGeniusMakesALoopAndSavesItAsTheUsersRoute() throws Exception {
        StartedApp[] started = new StartedApp[1];
        String me = RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        openWithARouteMade(app);
        app.shot("route-genius");

        Shadows.shadowOf(app.activity()).clickMenuItem(R.id.save);
        String name = app.app.getString(R.string.route_genius_route_name);
        app.waitUntil("the route saved", () -> app.server.store.findOne("route",
                route -> me.equals(Hal.linkId(route, "user")) && name.equals(route.get("name").getAsString())) != null);
        JsonObject route = app.server.store.findOne("route", r -> me.equals(Hal.linkId(r, "user")));
        double distance = route.get("distance").getAsDouble();
        // three miles asked; the factory takes what lies within 0.75 to 1.5 of its target
        assertTrue("length " + distance, distance > 0.75 * 0.7 * 4828 && distance < 1.5 * 1.3 * 4828);
        RecordFragment record = app.waitForFragment(RecordFragment.class);
        assertEquals(route.get("id").getAsString(), ((RouteRef) record.getArguments().getParcelable("routeRef")).getId());
    }

    /**
     * Directions that keep coming back three times too long (no loop of that length here): after
     * its failure limit the factory stops asking and the screen says no route could be made.
     */
    @Test
    public void routesThatStayTooLongEndInNoRouteAfterFourAsks() throws Exception {
        StartedApp[] started = new StartedApp[1];
        RouteJobs.bootSignedUp(started);
        StartedApp app = started[0];
        RouteGeniusFragment fragment = openWithARouteMade(app);

        AtomicInteger asked = new AtomicInteger();
        fragment.routeGeniusDataFactory = new RouteGeniusDataFactory() {{
            routeGeniusRetrieverProvider = () -> new RouteGeniusRetriever() {
                private RouteGeniusResponse answer;

                @Override
                protected RouteGeniusResponse retrieveData(RouteGeniusInfo info) {
                    answer = new RouteGeniusResponse();
                    answer.setStatus(RouteGeniusResponse.Status.OK);
                    // a fitting one only after 20 asks, so that an unbounded retry ends too
                    answer.setDistance(info.getDistance() * (asked.incrementAndGet() < 20 ? 3 : 1));
                    return answer;
                }

                @Override
                public RouteGeniusResponse getRouteGeniusResponse() {
                    return answer;
                }
            };
        }};
        app.clickText(app.app.getString(R.string.routeGeniusRefresh));
        app.waitUntil("no route", () -> app.shows(app.app.getString(R.string.route_genius_generating_route_error)));
        app.shot("route-genius-no-route");
        assertEquals(4, asked.get());
    }

    /** From the routes nearby, standing here, Route Genius opens and makes its first loop. */
    private static RouteGeniusFragment openWithARouteMade(StartedApp app) {
        RouteJobs.standHere(app);
        app.openDeepLink("mmapps://routes/nearby");
        app.waitForFragment(RoutesFragment.class);
        app.waitUntil("the route genius row", () -> app.shows(app.app.getString(R.string.route_genius_cell_title)));
        app.clickText(app.app.getString(R.string.route_genius_cell_title));
        RouteGeniusFragment fragment = app.waitForFragment(RouteGeniusFragment.class);
        String finished = app.app.getResources().getString(R.string.route_genius_generating_route_finished);
        app.waitUntil("a route made", () -> app.shows(finished.substring(0, finished.indexOf("%1$s"))));
        return fragment;
    }
}
