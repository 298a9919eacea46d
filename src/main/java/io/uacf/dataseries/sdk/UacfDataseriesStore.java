package io.uacf.dataseries.sdk;

import com.fennora.sync.provider.sdk.model.SyncItemHandler;

import io.uacf.dataseries.internal.model.SyncRead;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.List;

/**
 * Public data series API. It also serves as the sync item handler for SyncRead items.
 */
public interface UacfDataseriesStore extends SyncItemHandler<SyncRead> {

    /**
     * Retrieves the Datapoints of a series for the supplied interval.
     * This call can only read data locally. Blocking server lookups are not supported.
     *
     * @param address      the address of the series to read
     * @param interval     the interval of data to fetch
     * @return             the List of Datapoints
     * @throws UacfDataseriesException
     */
    List<DataPoint> read(Address address, Interval interval) throws UacfDataseriesException;

    /**
     * Writes the datapoints of a series for the specified interval.
     *
     * @param address address of the series
     * @param interval the specified time interval
     * @param dataPoints a list of datapoints
     * @throws UacfDataseriesException
     */
    void write(Address address, Interval interval, List<DataPoint> dataPoints) throws UacfDataseriesException;

    /**
     * Returns a single datapoint that is valid at the specified timestamp
     * @param address the address to read from
     * @param timestamp the point in time around which we want the datapoint; will return a datapoint that is valid
     *                  "as of" this timestamp
     * @return a datapoint that is valid as of the provided timestamp
     * @throws UacfDataseriesException
     */
    DataPoint valueAsOf(Address address, Time timestamp) throws UacfDataseriesException;

    /**
     * Sets the list of SyncPrefItems for data series.
     * @param syncItems a List of SyncPrefItems
     * @throws UacfDataseriesException
     */
    void setSyncPrefs(List<SyncPrefItem> syncItems) throws UacfDataseriesException;

    /**
     * Gets all the SyncPrefItems for data series
     * @return a List of SyncPrefItems
     */
    List<SyncPrefItem> listSyncPrefs() throws UacfDataseriesException;

}
