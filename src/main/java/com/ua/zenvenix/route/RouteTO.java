/*
 * Copies a Route into a flat object whose fields carry the JSON names given by SerializedName, so
 * Gson can write it out as the body that is sent.
 */
package com.ua.zenvenix.route;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.ArrayList;

/**
 * The JSON form of a route that is sent: its name, description, points, start and links.
 */
public class RouteTO extends ApiTransferObject {

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    /**
     * Boxed, so it can stay null instead of defaulting to zero.
     */
    @SerializedName("distance")
    Double distance;

    @SerializedName("starting_location")
    StartingLocation startingLocation;

    @SerializedName("points")
    ArrayList<Point> points;

    public RouteTO() {
    }

    public static RouteTO toTransferObject(Route route) {
        // A null route gives a null transfer object rather than an exception.
        if (route == null) {
            return null;
        }
        RouteTO to = new RouteTO();
        to.name = route.getName();
        to.description = route.getDescription();
        to.distance = route.getDistanceMeters();
        // Sized to the point count up front, then filled by index in the route's own order.
        to.points = new ArrayList<>(route.getTotalPoints());
        for (int i = 0; i < route.getTotalPoints(); i++) {
            to.points.add(route.getPointAt(i));
        }
        // Both coordinates must be present; with only one of them, no starting location is sent.
        if (route.getStartingLatitude() != null && route.getStartingLongitude() != null) {
            to.startingLocation = new StartingLocation(route.getStartingLatitude(), route.getStartingLongitude());
        }
        // Links are carried over only when the route is itself an ApiTransferObject; other Route
        // types send none.
        if (route instanceof ApiTransferObject) {
            to.copyLinkMap(((ApiTransferObject) route).getLinkMap());
        }
        return to;
    }
}
