/*
 * Describes a recorded sleep as read back: when it began and ended and in which zones, which data
 * source recorded it, an optional series of states over time, and totals. The nested types are
 * Parcelable so a sleep can be passed between Android components. Several older getters stay as
 * deprecated aliases; in Aggregates they are default methods that forward to the newer ones, so
 * implementers need only write the new ones.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.alldayactivitytimeseries.TimeZones;

import java.util.Date;
import java.util.TimeZone;

/**
 * A night (or nap) of sleep recorded by a data source: its span, its states over time and its
 * totals (in seconds).
 */
public interface Sleep extends Entity<SleepRef> {

    /**
     * The state of the sleeper at a time.
     */
    enum State {
        /**
         * The SerializedName values are the JSON strings that Gson maps to and from these
         * constants.
         */
        @SerializedName("awake")
        AWAKE,
        @SerializedName("light_sleep")
        LIGHT_SLEEP,
        @SerializedName("deep_sleep")
        DEEP_SLEEP,
        /**
         * Marks stretches where the source recorded nothing, kept apart from being awake.
         */
        @SerializedName("no_data")
        NO_DATA
    }

    /**
     * The states, each from its time (seconds since the epoch) until the next.
     */
    interface TimeSeries extends Parcelable {

        int size();

        /**
         * Indexes run from 0 to size() minus one, and the same index gives the matching state from
         * getState.
         */
        long getEpoch(int index);

        State getState(int index);
    }

    /**
     * A total, in seconds (or a count).
     */
    interface Detail extends Parcelable {

        int getSum();
    }

    /**
     * The same per-state totals as Aggregates, but wrapped in Detail objects instead of plain
     * ints.
     */
    interface AggregateDetails extends Parcelable {

        Detail getDeepSleep();

        Detail getAwake();

        Detail getLightSleep();

        Detail getTimesAwakened();

        Detail getTimeToSleep();
    }

    interface Aggregates extends Parcelable {

        int getTotalSleep();

        int getAwake();

        int getLightSleep();

        int getDeepSleep();

        int getTimesAwakened();

        int getTimeToSleep();

        /**
         * @deprecated use {@link #getLightSleep()}.
         */
        @Deprecated
        default int getTotalLightSleep() {
            // Only an alias, so overriding getLightSleep changes what this returns as well.
            return getLightSleep();
        }

        /**
         * @deprecated use {@link #getDeepSleep()}.
         */
        @Deprecated
        default int getTotalDeepSleep() {
            return getDeepSleep();
        }

        /**
         * @deprecated use {@link #getAwake()}.
         */
        @Deprecated
        default int getTotalTimeAwake() {
            return getAwake();
        }
    }

    EntityRef<DataSource> getDataSourceRef();

    /**
     * @deprecated use {@link #getExternalId()}.
     */
    @Deprecated
    String getReferenceKey();

    String getExternalId();

    /**
     * A boxed Boolean, so it can be null as well as true or false, and unboxing a null throws.
     */
    Boolean hasTimeSeries();

    /**
     * @deprecated use {@link #getTimeZones()}.
     */
    @Deprecated
    TimeZone getStartTimeZone();

    /**
     * Replaces getStartTimeZone; the builder fills it with zones, each tied to the epoch from
     * which it applies.
     */
    TimeZones getTimeZones();

    Date getStartDateTime();

    Date getEndDateTime();

    TimeSeries getTimeSeries();

    Date getCreatedDateTime();

    Date getUpdatedDateTime();

    Aggregates getAggregates();
}
