/*
 * A Gson model pairing a data type id, under the data_type_id key, with an enabled flag.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the series of one data type are backed up to the server.
 */
public class SyncPrefItem {
    @Expose
    @SerializedName("data_type_id")
    private String dataTypeId;
    @Expose
    private boolean enabled;

    /**
     * The empty constructor leaves the id null and enabled false until Gson fills them in.
     */
    public SyncPrefItem() {
    }

    public SyncPrefItem(String dataTypeId, boolean enabled) {
        this.dataTypeId = dataTypeId;
        this.enabled = enabled;
    }

    public String getDataTypeId() {
        return dataTypeId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
