package io.uacf.dataseries.internal.store;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.List;

/**
 * Data is kept per address. Reads of an address that was never written return null rather than an
 * empty list.
 */
public interface Store
{
    /**
     * Insert data into the store
     * @param address
     * @param interval
     * @param values
     */
    void write(Address address, Interval interval, List<DataPoint> values);

    /**
     * Retrieve all data values for an address within a given interval
     * @param address
     * @param interval
     * @return
     */
    List<DataPoint> read(Address address, Interval interval);

    /**
     * Retrieve the data value for an address as of a timestamp
     * @param address
     * @param timestamp
     * @return
     */
    DataPoint valueAsOf(Address address, Time timestamp);
}
