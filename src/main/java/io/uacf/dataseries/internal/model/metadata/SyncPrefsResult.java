/*
 * Result of a sync preferences call: the update count, read from update_count, and a created flag.
 * Both values can also be set directly through setters.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncPrefsResult {
    @Expose
    @SerializedName("update_count")
    private int updateCount;

    @Expose
    private boolean created;

    /**
     * Without Gson or the setters, updateCount stays 0 and created stays false.
     */
    public SyncPrefsResult() {
    }

    public SyncPrefsResult(int updateCount, boolean created) {
        this.updateCount = updateCount;
        this.created = created;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public boolean isCreated() {
        return created;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }
}
