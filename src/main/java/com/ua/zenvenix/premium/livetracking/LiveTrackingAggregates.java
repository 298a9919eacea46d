/*
 * Parcelable so the totals can travel inside a parcelled LiveTrackingImpl. Both values are boxed
 * and may be null.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcelable;

/**
 * The totals of a live tracked workout so far, in meters and meters per second.
 */
public interface LiveTrackingAggregates extends Parcelable {

    Double getDistanceTotal();

    Double getSpeedAvg();
}
