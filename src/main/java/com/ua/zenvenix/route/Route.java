/*
 * Read-only view of a route: its name and description, distance and elevation totals, place,
 * timestamps and start coordinates. It also gives indexed access to the points and links to a
 * thumbnail and an activity type.
 */
package com.ua.zenvenix.route;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.Date;

/**
 * A route: a named line of points. Distances and elevations are in meters.
 */
public interface Route extends Entity<RouteRef> {

    String getName();

    String getDescription();

    Double getDistanceMeters();

    Double getTotalAscent();

    Double getTotalDescent();

    Double getMaxElevation();

    Double getMinElevation();

    String getCity();

    String getState();

    String getCountry();

    Date getCreatedDate();

    Date getUpdatedDate();

    Double getStartingLatitude();

    Double getStartingLongitude();

    /**
     * Indexes for getPointAt and getElevationAt run from 0 to this count minus one.
     */
    int getTotalPoints();

    Point getPointAt(int index);

    Double getElevationAt(int index);

    String getThumbnailLink();

    EntityRef<ActivityType> getActivityTypeRef();
}
