package com.ua.zenvenix.datapoint.wrapper;

import com.ua.zenvenix.datapoint.StrideCadenceDataPoint;

import java.util.Date;

/**
 * StrideCadence DataPoint base class. Simple implementation of {@link StrideCadenceDataPoint}.
 *
 */
public class StrideCadenceDataPointImpl implements StrideCadenceDataPoint {

    /** The date time of this data point. */
    Date dateTime;
    /** The cadence datapoint */
    Long cadence;

    /**
     * Both values are stored as given. Either may be null; no check is made.
     */
    public StrideCadenceDataPointImpl(Long cadence, Date dateTime) {
        this.dateTime = dateTime;
        this.cadence = cadence;
    }

    @Override
    public Long getStrideCadence() {
        return cadence;
    }

    @Override
    public Date getDateTime() {
        return dateTime;
    }


}
