/*
 * Delegates every store call to one DataSeriesService. Reads, writes and as-of lookups are
 * synchronized per instance. Remote writes are queued on one executor shared by all instances.
 * Sync preference and sync engine calls pass straight through without locking.
 */
package io.uacf.dataseries.sdk;

import com.fennora.core.util.Function2;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfScheduleException;
import com.fennora.sync.provider.sdk.model.SyncItem;

import io.uacf.dataseries.internal.model.SyncRead;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.internal.service.DataSeriesService;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.userday.sdk.Time;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementation for the data series layer. Reads are served from the local store; writes go to the
 * local store first and are then sent to the server on a background thread.
 */
public class UacfDataseriesStoreImpl implements UacfDataseriesStore {

    private DataSeriesService dataSeriesService;
    /**
     * This is static, so every store instance shares one lazily created single-thread executor.
     * Remote writes from all stores therefore run one at a time, in submission order.
     */
    private static ExecutorService writeToServerExecutorService;

    public UacfDataseriesStoreImpl(DataSeriesService dataSeriesService) {
        this.dataSeriesService = dataSeriesService;
    }

    /**
     * Synchronized on this instance, so read, write and valueAsOf on the same store do not
     * overlap. The queued remote write runs outside this lock.
     */
    @Override
    public synchronized List<DataPoint> read(final Address address, final Interval interval) throws UacfDataseriesException {
        return dataSeriesService.readLocal(address, interval);
    }

    @Override
    public synchronized void write(final Address address, final Interval interval, final List<DataPoint> dataPoints) throws UacfDataseriesException {
        // The local write runs first. If it throws, the exception reaches the caller and no remote
        // write is queued.
        dataSeriesService.writeLocal(address, interval, dataPoints);
        getWriteToServerExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // A failed remote write is only logged, because the caller has already returned.
                try {
                    dataSeriesService.writeRemote(address, interval, dataPoints);
                } catch (Exception e) {
                    Ln.e("Error writing data series to server", e);
                }
            }
        });
    }

    @Override
    public synchronized DataPoint valueAsOf(Address address, Time timeStamp) throws UacfDataseriesException {
        return dataSeriesService.readLocalValueAsOf(address, timeStamp);
    }

    private ExecutorService getWriteToServerExecutorService() {
        // Created on the first write by any instance and reused afterwards.
        if (writeToServerExecutorService == null) {
            writeToServerExecutorService = Executors.newSingleThreadExecutor();
        }
        return writeToServerExecutorService;
    }

    /**
     * Unlike the read and write methods, the sync methods below are not synchronized.
     */
    @Override
    public void setSyncPrefs(List<SyncPrefItem> syncItems) throws UacfDataseriesException {
        dataSeriesService.setSyncPrefs(syncItems);
    }

    @Override
    public List<SyncPrefItem> listSyncPrefs() throws UacfDataseriesException {
        return dataSeriesService.listSyncPrefs();
    }

    @Override
    public String getSyncResourceName() {
        return dataSeriesService.getSyncResourceName();
    }

    @Override
    public Class<?> getSyncItemClass() {
        return dataSeriesService.getSyncItemClass();
    }

    @Override
    public void consumeSyncItems(List<SyncItem<SyncRead>> items) {
        dataSeriesService.consumeSyncItems(items);
    }

    @Override
    public void publishUnsyncedItems(Function2<Integer, Integer> updateProgressCallback) throws UacfScheduleException {
        dataSeriesService.publishUnsyncedItems(updateProgressCallback);
    }
}
