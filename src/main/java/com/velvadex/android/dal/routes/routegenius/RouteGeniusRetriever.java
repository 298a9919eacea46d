/*
 * retrieveData turns the request info into an ordered list of stops, fetches one walking leg for
 * each consecutive pair with fetchLeg, and joins the legs' points and distances into one response.
 * fetchLeg builds the query, runs a blocking OkHttp call and converts the JSON through
 * RouteGeniusResponseGaodeTO, while getApiKey reads the key from the manifest for each leg. The
 * result and the status are also kept in fields, so a caller can read them after execute() without
 * a callback.
 */
package com.velvadex.android.dal.routes.routegenius;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.gson.Gson;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the map provider's walking directions service for a route from the start through the
 * waypoints back to the end (the start again for a loop), one leg per request, and joins the legs.
 * Meant to run on a background thread: execute() then returns with getRouteGeniusResponse() set,
 * or null with getStatusCode() telling why (500 when the service could not be reached).
 * The service key is the map SDK's key from the manifest meta-data.
 */
public class RouteGeniusRetriever extends Retriever<RouteGeniusInfo, RouteGeniusResponse, ResponseCallback<RouteGeniusResponse>> {
    private static final String DIRECTIONS_URL = "https://restapi.amap.com/v3/direction/walking";
    private static final String API_KEY_META_DATA = "com.amap.api.v2.apikey";
    /**
     * Also set when the reply cannot be parsed, because any exception in fetchLeg ends up here.
     */
    private static final int NO_CONNECTION_STATUS = 500;

    @ForApplication
    @Inject
    Context context;
    @Inject
    OkHttpClient okHttpClient;

    private RouteGeniusResponse routeGeniusResponse;
    /**
     * Overwritten by every leg, so after a failure it holds the failing leg's code; it is 200
     * after success and 0 for missing input.
     */
    private int statusCode;

    @Inject
    public RouteGeniusRetriever() {
    }

    public RouteGeniusResponse getRouteGeniusResponse() {
        return routeGeniusResponse;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    protected RouteGeniusResponse retrieveData(RouteGeniusInfo info) {
        // Cleared first, so a failed run never leaves behind the route of an earlier run.
        routeGeniusResponse = null;
        if (info == null || info.getStartingLocation() == null) {
            // 0 marks missing input, detected before any request is sent.
            statusCode = 0;
            return null;
        }

        List<Location> stops = new ArrayList<>();
        stops.add(info.getStartingLocation());
        if (info.getWayPoints() != null) {
            stops.addAll(info.getWayPoints());
        }
        // Without an ending location the route closes back at the start, e.g. a start, two
        // waypoints and no end give the stops start, w1, w2, start.
        stops.add(info.getEndingLocation() != null ? info.getEndingLocation() : info.getStartingLocation());

        RouteGeniusResponse route = new RouteGeniusResponse();
        route.setStatus(RouteGeniusResponse.Status.OK);
        double distance = 0;
        Gson gson = new Gson();
        // n stops give n-1 legs; the example above makes three requests, one after another.
        for (int i = 0; i + 1 < stops.size(); i++) {
            RouteGeniusResponse leg = fetchLeg(gson, stops.get(i), stops.get(i + 1));
            if (leg == null) {
                // One failed leg drops the whole route, and statusCode keeps that leg's code.
                return null;
            }
            // A leg the service answered with an error marks the route ERROR, but its points and
            // distance still join and the loop goes on.
            if (leg.getStatus() == RouteGeniusResponse.Status.ERROR) {
                route.setStatus(RouteGeniusResponse.Status.ERROR);
            }
            route.addLocations(leg.getLocations());
            distance += leg.getDistance();
        }
        route.setDistance(distance);
        routeGeniusResponse = route;
        // Replaces the last leg's code once every leg has arrived.
        statusCode = 200;
        return route;
    }

    private RouteGeniusResponse fetchLeg(Gson gson, Location from, Location to) {
        HttpUrl.Builder url = HttpUrl.parse(DIRECTIONS_URL).newBuilder()
                .addQueryParameter("origin", toParam(from))
                .addQueryParameter("destination", toParam(to));
        String key = getApiKey();
        if (key != null) {
            url.addQueryParameter("key", key);
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        // try-with-resources closes the response and its body on every path.
        try (Response response = okHttpClient.newCall(request).execute()) {
            // Recorded before the success check, so a leg that gets a 404 leaves 404 behind.
            statusCode = response.code();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Streams the body straight into the transfer object; a null result from either step
            // counts as a failed leg.
            RouteGeniusResponseGaodeTO gaodeResponse = gson.fromJson(response.body().charStream(), RouteGeniusResponseGaodeTO.class);
            return gaodeResponse != null ? gaodeResponse.getResponse() : null;
        } catch (Exception e) {
            MmfLogger.error("RouteGeniusRetriever request failed.", e);
            statusCode = NO_CONNECTION_STATUS;
            return null;
        }
    }

    private static String toParam(Location location) {
        // Longitude comes first, with six decimals and Locale.US so the decimal mark is always a
        // dot, e.g. latitude 39.9 and longitude 116.4 give "116.400000,39.900000".
        return String.format(Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude());
    }

    private String getApiKey() {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data, a missing key entry or an unknown package all give null, and the
            // leg is then sent without a key.
            return appInfo.metaData != null ? appInfo.metaData.getString(API_KEY_META_DATA) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
