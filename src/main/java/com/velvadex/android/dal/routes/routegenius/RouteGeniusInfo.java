/*
 * Mutable description of one route request: start and end points, toll and highway preferences,
 * travel mode, target distance, compass direction and waypoints. RouteGeniusDataFactory reads the
 * start, direction and distance, and its waypoint math treats the distance as metres. It
 * overwrites the waypoints before every request.
 */
package com.velvadex.android.dal.routes.routegenius;

import android.location.Location;

import java.util.List;

public class RouteGeniusInfo {
    public static enum TravelType {
        /**
         * Each mode carries the string that getType returns.
         */
        WALK("walk"), RIDE("bicycling");

        private String type;

        TravelType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static enum RouteDirection {
        /**
         * The order of these constants matters, because the circle waypoint code adds ordinal() to
         * its start angle.
         */
        NORTH, SOUTH, EAST, WEST, RANDOM
    }

    private Location startingLocation;
    private Location endingLocation;
    private boolean avoidTolls;
    private boolean avoidHighways;
    private TravelType travelType;
    private double distance;
    private RouteDirection direction;
    private List<Location> wayPoints;

    {
        // Tolls are avoided unless setAvoidTolls(false) is called; highways are not avoided by
        // default.
        avoidTolls = true;
    }

    public Location getStartingLocation() {
        return startingLocation;
    }

    public void setStartingLocation(Location startingLocation) {
        this.startingLocation = startingLocation;
    }

    /**
     * With no end location set, the route ends where it starts and forms a round trip.
     */
    public Location getEndingLocation() {
        return endingLocation == null ? startingLocation : endingLocation;
    }

    public void setEndingLocation(Location endingLocation) {
        this.endingLocation = endingLocation;
    }

    public boolean shouldAvoidTolls() {
        return avoidTolls;
    }

    public void setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls = avoidTolls;
    }

    public boolean shouldAvoidHighways() {
        return avoidHighways;
    }

    public void setAvoidHighways(boolean avoidHighways) {
        this.avoidHighways = avoidHighways;
    }

    public TravelType getTravelType() {
        return travelType;
    }

    public void setTravelType(TravelType travelType) {
        this.travelType = travelType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public RouteDirection getDirection() {
        return direction;
    }

    public void setDirection(RouteDirection routeDirection) {
        this.direction = routeDirection;
    }

    public List<Location> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<Location> wayPoints) {
        this.wayPoints = wayPoints;
    }
}
