/*
 * Fills one LiveTrackingImpl in place through chained setters and hands that same object out from
 * build(). Totals and the position series are created on first use, so a builder that never
 * touches them leaves those fields null.
 */
package com.ua.zenvenix.premium.livetracking;

import com.ua.zenvenix.workout.TimeSeriesImpl;
import com.ua.zenvenix.workout.WorkoutPositionEntryImpl;

import java.util.Date;

public class LiveTrackingBuilderImpl implements LiveTrackingBuilder {

    /**
     * The single instance every setter writes to. build() returns it without copying, so later
     * setter calls still change an already built object.
     */
    private final LiveTrackingImpl liveTracking = new LiveTrackingImpl();

    public LiveTrackingBuilderImpl() {
    }

    /**
     * Starts from the values (and links) of an existing live tracking.
     */
    public LiveTrackingBuilderImpl(LiveTracking original) {
        // For the concrete class, the links and the existing aggregates and series objects are
        // carried over. They are shared, not copied, so later setDistance, setSpeedAvg or
        // addTimeSeriesEntry calls also change the original's objects.
        if (original instanceof LiveTrackingImpl) {
            LiveTrackingImpl impl = (LiveTrackingImpl) original;
            liveTracking.copyLinkMap(impl.getLinkMap());
            liveTracking.startDateTime = impl.startDateTime;
            liveTracking.aggregates = impl.aggregates;
            liveTracking.timeSeries = impl.timeSeries;
        } else if (original != null) {
            liveTracking.startDateTime = original.getStartDateTime();
            liveTracking.aggregates = original.getAggregates();
        }
    }

    @Override
    public LiveTrackingBuilder setStartDate(Date startDate) {
        liveTracking.startDateTime = startDate;
        return this;
    }

    @Override
    public LiveTrackingBuilder addTimeSeriesEntry(long offset, double latitude, double longitude) {
        // The series stays null until the first position is added.
        if (liveTracking.timeSeries == null) {
            liveTracking.timeSeries = new TimeSeriesImpl<>();
        }
        // The whole-second offset is widened to a double, and the second argument is passed as
        // null. For example, offset 30 with latitude 51.5 and longitude -0.1 adds one entry at
        // 30.0.
        liveTracking.timeSeries.add(new WorkoutPositionEntryImpl((double) offset, null, latitude, longitude));
        return this;
    }

    @Override
    public LiveTrackingBuilder setDistance(double meters) {
        aggregates().distanceTotal = meters;
        return this;
    }

    @Override
    public LiveTrackingBuilder setSpeedAvg(double metersPerSecond) {
        aggregates().speedAvg = metersPerSecond;
        return this;
    }

    private LiveTrackingAggregatesImpl aggregates() {
        // Replaced when absent or of another implementation, because only
        // LiveTrackingAggregatesImpl has writable fields; the values of a foreign aggregates
        // object are then lost.
        if (!(liveTracking.aggregates instanceof LiveTrackingAggregatesImpl)) {
            liveTracking.aggregates = new LiveTrackingAggregatesImpl();
        }
        return (LiveTrackingAggregatesImpl) liveTracking.aggregates;
    }

    @Override
    public LiveTracking build() {
        return liveTracking;
    }
}
