package io.uacf.dataseries.internal.service;

import com.fennora.sync.provider.sdk.model.SyncItemHandler;

import io.uacf.dataseries.internal.model.SyncRead;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.List;

/**
 * Local and remote paths are separate calls, so writing locally never reaches the server and
 * writing remotely never touches the local store. As a sync item handler it also pulls remote
 * writes into the local store and pushes journaled writes out.
 */
public interface DataSeriesService extends SyncItemHandler<SyncRead>
{
    /**
     * Write dataseries values to the local store.
     * @param address
     * @param interval
     * @param values
     * @throws UacfDataseriesException
     */
    void writeLocal(Address address, Interval interval, List<DataPoint> values) throws UacfDataseriesException;

    /**
     * Write dataseries values to the remote server, journaling the write until it completes.
     * @param address
     * @param interval
     * @param values
     * @throws UacfDataseriesException
     */
    void writeRemote(Address address, Interval interval, List<DataPoint> values) throws UacfDataseriesException;

    /**
     * Read dataseries values from local store.
     * @param address
     * @param interval
     * @return
     * @throws UacfDataseriesException
     */
    List<DataPoint> readLocal(Address address, Interval interval) throws UacfDataseriesException;

    /**
     * Read dataseries values from remote server.
     * @param address
     * @param interval
     * @return
     * @throws UacfDataseriesException
     */
    List<DataPoint> readRemote(Address address, Interval interval) throws UacfDataseriesException;

    /**
     * Read the dataseries value as of a timestamp from local store.
     * @param address
     * @param timestamp
     * @return
     * @throws UacfDataseriesException
     */
    DataPoint readLocalValueAsOf(Address address, Time timestamp) throws UacfDataseriesException;

    /**
     * Enable/disable backup of dataseries to the remote server.
     * @param prefItems
     * @throws UacfDataseriesException
     */
    void setSyncPrefs(List<SyncPrefItem> prefItems) throws UacfDataseriesException;

    /**
     * Fetch backup enable/disable list from remote server.
     * @return
     * @throws UacfDataseriesException
     */
    List<SyncPrefItem> listSyncPrefs() throws UacfDataseriesException;
}
