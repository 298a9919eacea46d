/*
 * Holds the route points for the detail map and a flag for drawing it. The point list is copied
 * when set, so later changes to the caller's list don't reach it, but the Location objects
 * themselves are shared.
 */
package com.velvadex.android.workout.model;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Route points and the visibility flag for the workout detail map.
 */
public class WorkoutDetailMapModel {

    /**
     * False on a new instance until setShouldDisplayMap is called.
     */
    private boolean shouldDisplayMap;
    private List<Location> locations;

    public WorkoutDetailMapModel() {
    }

    public boolean shouldDisplayMap() {
        return shouldDisplayMap;
    }

    public void setShouldDisplayMap(boolean shouldDisplayMap) {
        this.shouldDisplayMap = shouldDisplayMap;
    }

    /**
     * Null until locations have been set, which the map row treats as nothing to show.
     */
    public List<Location> getLocations() {
        return locations;
    }

    /**
     * Copies the given points; null clears them.
     */
    public void setLocations(List<Location> locations) {
        this.locations = locations == null ? null : new ArrayList<>(locations);
    }
}
