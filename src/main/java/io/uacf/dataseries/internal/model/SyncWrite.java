/*
 * Holds a write to be synced: the address, the interval, the raw points, a DataTable and the sync
 * metadata. Gson serializes the table under the key data_table. All five values are set once by
 * the constructor and only read afterwards. The points list is kept as passed, not copied, so
 * later changes to that list show through getPoints.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;

import java.util.List;

public class SyncWrite {
    @Expose
    private Address address;
    @Expose
    private Interval interval;
    @Expose
    private List<DataPoint> points;
    @Expose
    @SerializedName("data_table")
    private DataTable dataTable;
    @Expose
    private SyncMetadata sync;

    public SyncWrite(Address address, Interval interval, List<DataPoint> points, DataTable dataTable, SyncMetadata metadata) {
        this.address = address;
        this.interval = interval;
        this.points = points;
        this.dataTable = dataTable;
        this.sync = metadata;
    }

    public Address getAddress() {
        return address;
    }

    public Interval getInterval() {
        return interval;
    }

    public List<DataPoint> getPoints() {
        return points;
    }

    public DataTable getDataTable() {
        return dataTable;
    }

    public SyncMetadata getSync() {
        return sync;
    }
}
