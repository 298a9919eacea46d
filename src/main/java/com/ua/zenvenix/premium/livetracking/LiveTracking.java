/*
 * Read-only view of a shared workout entity whose own ref is an EntityRef to itself.
 * LiveTrackingImpl fills it from API JSON or a parcel, and LiveTrackingBuilderImpl produces one to
 * send.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.WorkoutPositionEntry;

import java.util.Date;

/**
 * A workout shared live while it is recorded: where the user is and how far they have come.
 */
public interface LiveTracking extends Entity<EntityRef<LiveTracking>> {

    EntityRef<User> getUserRef();

    Date getStartDateTime();

    Date getCreatedDateTime();

    Date getUpdatedDateTime();

    /**
     * In LiveTrackingImpl this stays null until JSON, a parcel or the builder supplies totals.
     */
    LiveTrackingAggregates getAggregates();

    /**
     * @return the positions sent so far, or null.
     */
    TimeSeries<WorkoutPositionEntry> getTimeSeries();
}
