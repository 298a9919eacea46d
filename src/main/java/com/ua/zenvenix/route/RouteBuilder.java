/*
 * Collects a name, an optional description, an optional activity type and an ordered list of
 * points, then turns them into a RouteImpl in build. The distance is summed over consecutive
 * points with the haversine formula, and the first point sets the starting location.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.Precondition;

import java.util.ArrayList;

/**
 * Builds a new route from its points. The distance is summed from the points.
 */
public class RouteBuilder {

    private String name;
    private String description;
    private EntityRef<ActivityType> activityTypeRef;
    /**
     * Order matters: the first point is the start, and the distance sums consecutive pairs.
     */
    private final ArrayList<Point> points = new ArrayList<>();

    public RouteBuilder() {
    }

    public RouteBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public RouteBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public RouteBuilder setActivityType(EntityRef<ActivityType> activityTypeRef) {
        this.activityTypeRef = activityTypeRef;
        return this;
    }

    /**
     * @param distance the distance from the start, in meters, or null to have it computed.
     */
    public RouteBuilder addPoint(double latitude, double longitude, double elevation, Double distance) {
        // Points are appended in call order, so the first call sets the route's start.
        points.add(new Point(latitude, longitude, elevation));
        return this;
    }

    /**
     * @throws IllegalArgumentException without a name or without points.
     */
    public Route build() {
        // Both checks run before anything is built, so a failed build creates no route.
        Precondition.isNotNull(name, "name");
        Precondition.isNotEmpty(points, "points");
        RouteImpl route = new RouteImpl();
        route.name = name;
        route.description = description;
        // Copied, so later addPoint calls on this builder do not change the returned route.
        route.points = new ArrayList<>(points);
        route.distance = distance(points);
        Point start = points.get(0);
        route.startingLocation = new StartingLocation(start.getLatitude(), start.getLongitude());
        if (activityTypeRef != null) {
            // Stored as a link under the name that RouteImpl.getActivityTypeRef reads back.
            route.setLink(RouteImpl.LINK_ACTIVITY_TYPE, new Link(activityTypeRef.getHref(), activityTypeRef.getId()));
        }
        return route;
    }

    /**
     * Great circle length of the line, in meters.
     */
    static double distance(ArrayList<Point> points) {
        // Haversine sum over consecutive pairs with a mean Earth radius of 6371000 m; fewer than
        // two points give 0. Example: two points one degree of latitude apart on the same meridian
        // give dLat = 0.0174533 rad and h = sin²(0.0087266) ≈ 7.615e-5. The segment is then 2 ×
        // 6371000 × asin(0.0087265) ≈ 111195 m.
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1);
            Point b = points.get(i);
            double lat1 = Math.toRadians(a.getLatitude());
            double lat2 = Math.toRadians(b.getLatitude());
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            // Math.min keeps rounding from pushing the asin argument above 1, which would give
            // NaN.
            total += 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return total;
    }
}
