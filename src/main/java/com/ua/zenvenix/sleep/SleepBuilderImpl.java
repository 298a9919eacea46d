/*
 * Collects a sleep to send through chained setters into package-visible fields, which
 * SleepPostImpl reads when build hands it this builder. Only the start and end times are required.
 * The time series and time zones are created on the first add, so they stay null when nothing is
 * added. Events and zones are appended in call order and are neither sorted nor checked for
 * duplicates here.
 */
package com.ua.zenvenix.sleep;

import com.ua.zenvenix.actigraphy.datasource.DataSource;
import com.ua.zenvenix.alldayactivitytimeseries.TimeZones;
import com.ua.zenvenix.alldayactivitytimeseries.TimeZonesImpl;
import com.ua.zenvenix.internal.Precondition;

import java.util.Date;
import java.util.TimeZone;

/**
 * Builds a sleep to post: its span, its source, its states and its totals.
 */
public class SleepBuilderImpl {

    /**
     * Package-visible so that SleepPostImpl, in the same package, can read these fields when build
     * passes it the builder.
     */
    String externalId;
    Date startDateTime;
    Date endDateTime;
    TimeZones timeZones;
    BaseSleepImpl.TimeSeries timeSeries;
    SleepPostImpl.PostAggregates aggregates;
    DataSource dataSource;

    public SleepBuilderImpl() {
    }

    public SleepBuilderImpl setExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public SleepBuilderImpl setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public SleepBuilderImpl setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    /**
     * Adds the zone in effect from the time on.
     */
    public SleepBuilderImpl addTimeZone(long epoch, TimeZone timeZone) {
        // Created on the first call, so a sleep with no zones keeps timeZones null; only the
        // zone's ID string is stored, and a null zone throws when getID is called.
        if (timeZones == null) {
            timeZones = new TimeZonesImpl();
        }
        ((TimeZonesImpl) timeZones).add(epoch, timeZone.getID());
        return this;
    }

    public SleepBuilderImpl setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    /**
     * Adds the state the sleeper is in from the time (seconds since the epoch) on.
     */
    public SleepBuilderImpl addEvent(long epoch, Sleep.State state) {
        // Created on the first event, so without events timeSeries stays null.
        if (timeSeries == null) {
            timeSeries = new BaseSleepImpl.TimeSeries();
        }
        // Appended as given: addEvent(100, AWAKE) followed by addEvent(50, DEEP_SLEEP) stores them
        // in that order, with no sorting.
        timeSeries.events.add(new SleepStateEntry(epoch, state));
        return this;
    }

    public SleepBuilderImpl setAggregates(SleepPostImpl.PostAggregates aggregates) {
        this.aggregates = aggregates;
        return this;
    }

    /**
     * @throws IllegalArgumentException without start or end time.
     */
    public Sleep build() {
        // The checks run in this order, so a builder missing both times reports startDateTime.
        Precondition.isNotNull(startDateTime, "startDateTime");
        Precondition.isNotNull(endDateTime, "endDateTime");
        return new SleepPostImpl(this);
    }
}
