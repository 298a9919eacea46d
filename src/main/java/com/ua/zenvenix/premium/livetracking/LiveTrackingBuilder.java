/*
 * Each setter returns the builder, so calls can be chained before build(); LiveTrackingBuilderImpl
 * implements it over a LiveTrackingImpl.
 */
package com.ua.zenvenix.premium.livetracking;

import java.util.Date;

/**
 * Builds a live tracking to send: its start, positions and totals so far.
 */
public interface LiveTrackingBuilder {

    LiveTrackingBuilder setStartDate(Date startDate);

    /**
     * @param offset seconds from the start.
     */
    LiveTrackingBuilder addTimeSeriesEntry(long offset, double latitude, double longitude);

    LiveTrackingBuilder setDistance(double meters);

    LiveTrackingBuilder setSpeedAvg(double metersPerSecond);

    LiveTracking build();
}
