/*
 * Indexed series of zone changes: entry i gives the epoch from which zone i applies, for i from 0
 * to getSize() minus one.
 */
package com.ua.zenvenix.alldayactivitytimeseries;

import android.os.Parcelable;

/**
 * The time zones a series was recorded in, each from its time on.
 */
public interface TimeZones extends Parcelable {

    int getSize();

    long getEpoch(int index);

    /**
     * @return the zone id, e.g. "America/Denver".
     */
    String getTimeZone(int index);
}
