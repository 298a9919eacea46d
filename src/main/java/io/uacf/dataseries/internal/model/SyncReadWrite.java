/*
 * Holds the write part of a sync read: the address, the interval, a SyncReadDataTable and the sync
 * metadata, read and written through Gson. Unlike SyncWrite, it has no points list, and its table
 * field has no SerializedName annotation.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.dataseries.internal.SyncReadDataTable;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

public class SyncReadWrite {
    @Expose
    private Address address;
    @Expose
    private Interval interval;
    @Expose
    private SyncReadDataTable dataTable;
    @Expose
    private SyncMetadata sync;

    public SyncReadWrite() {
    }

    public SyncReadWrite(Address address, Interval interval, SyncReadDataTable dataTable, SyncMetadata metadata) {
        this.address = address;
        this.interval = interval;
        this.dataTable = dataTable;
        this.sync = metadata;
    }

    public SyncReadDataTable getDataTable() {
        return dataTable;
    }

    public Address getAddress() {
        return address;
    }

    public Interval getInterval() {
        return interval;
    }

    public SyncMetadata getSync() {
        return sync;
    }
}
