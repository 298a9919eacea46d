/*
 * Unit checks of the parsing and mapping rules the route screens depend on, each test feeding a
 * JSON string to Gson and reading the model's getters. Nothing here boots the app: the plain
 * Application in @Config keeps Robolectric from starting the app's own one. RuntimeEnvironment's
 * application is used only for the resources the display names need.
 */
package com.velvadex.android.activity.route;

import android.location.Location;

import com.velvadex.android.R;
import com.velvadex.android.api.routeLeaderboard.RouteWorkout;
import com.velvadex.android.api.routeLeaderboard.User;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusResponse;
import com.velvadex.android.dal.routes.routegenius.RouteGeniusResponseGaodeTO;
import com.google.gson.Gson;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The rules that the route jobs rest on: a route's start, the leaderboard row's name and pace, the
 * map provider's directions reply and Route Genius's error messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteRulesTest {

    @Test
    public void aRouteStartsAtItsStartingLocationElseAtItsFirstPoint() {
        Gson gson = GsonFactory.newInstance();
        // The GeoJSON point lists longitude before latitude, so -122.67 comes back as the
        // longitude, and starting_location wins over the first point.
        Route started = gson.fromJson("{\"starting_location\":{\"type\":\"Point\",\"coordinates\":[-122.67,45.52]},"
                + "\"points\":[{\"lat\":1.0,\"lng\":2.0}]}", RouteImpl.class);
        assertEquals(45.52, started.getStartingLatitude(), 1e-9);
        assertEquals(-122.67, started.getStartingLongitude(), 1e-9);
        // With no starting_location, the start falls back to the first point's lat and lng, and
        // ele gives point 0's elevation.
        Route pointsOnly = gson.fromJson("{\"points\":[{\"lat\":1.0,\"lng\":2.0,\"ele\":3.0}]}", RouteImpl.class);
        assertEquals(1.0, pointsOnly.getStartingLatitude(), 1e-9);
        assertEquals(2.0, pointsOnly.getStartingLongitude(), 1e-9);
        assertEquals(3.0, pointsOnly.getElevationAt(0), 1e-9);
    }

    @Test
    public void leaderRowsNameTheUserAndTurnPacePerMileIntoSecondsPerMeter() {
        Gson gson = new Gson();
        RouteWorkout row = gson.fromJson("{\"date_tz\":\"2024-05-01 07:30:00+00:00\",\"avg_pace\":8.0,\"time_taken\":1260,"
                + "\"user\":{\"id\":7,\"first_name\":\"pacer\",\"last_name\":\"tester\"}}", RouteWorkout.class);
        // The first name is capitalised and followed by the last name's initial and a dot, so
        // "pacer" and "tester" give "Pacer T.".
        assertEquals("Pacer T.", row.getUser().getDisplayName(RuntimeEnvironment.getApplication()));
        // 8 min a mile: 480 s over 1609.344 m
        assertEquals(480 / 1609.344, row.getAvgPace(), 1e-6);
        assertEquals(2024, row.getDate().getYear());
        // With no names the username is shown; with neither, "User " followed by the id.
        assertEquals("runner", gson.fromJson("{\"id\":7,\"username\":\"runner\"}", User.class)
                .getDisplayName(RuntimeEnvironment.getApplication()));
        assertEquals("User 7", gson.fromJson("{\"id\":7}", User.class).getDisplayName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void directionsReplyGivesItsPolylineAsLocationsAndSumsItsPaths() {
        // Distances come as strings and are summed: "1200" and "800" give 2000. Each step's
        // polyline is "lng,lat" pairs split on semicolons.
        RouteGeniusResponse response = new Gson().fromJson("{\"status\":\"1\",\"route\":{\"paths\":["
                + "{\"distance\":\"1200\",\"steps\":[{\"polyline\":\"-122.1,45.1;-122.2,45.2\"}]},"
                + "{\"distance\":\"800\",\"steps\":[{\"polyline\":\"-122.3,45.3\"}]}]}}", RouteGeniusResponseGaodeTO.class)
                .getResponse();
        assertEquals(2000, response.getDistance(), 1e-9);
        Location first = response.getLocations().get(0);
        assertEquals(45.1, first.getLatitude(), 1e-9);
        assertEquals(-122.1, first.getLongitude(), 1e-9);
        // Points from every step of every path are joined: two from the first path and one from
        // the second make three.
        assertEquals(3, response.getLocations().size());
        // Status "0" gives an empty reply whose distance is zero rather than a failure.
        assertEquals(0, new Gson().fromJson("{\"status\":\"0\"}", RouteGeniusResponseGaodeTO.class).getResponse().getDistance(), 1e-9);
    }

    @Test
    public void routeGeniusTellsNoConnectionApartFromOtherFailures() {
        // Only these two codes are pinned: 500 maps to the no-internet message and 0 to the
        // general error.
        assertEquals(R.string.noInternet, RouteGeniusDataFactory.RouteGeniusError.getError(500).getStringId());
        assertEquals(R.string.error, RouteGeniusDataFactory.RouteGeniusError.getError(0).getStringId());
    }
}
