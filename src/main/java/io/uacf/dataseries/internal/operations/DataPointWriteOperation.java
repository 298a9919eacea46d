/*
 * Wraps a SyncWrite with an id, a user id sent as user_id and a domain, forming one write
 * operation that Gson serializes. All fields are set by the constructor and never changed.
 */
package io.uacf.dataseries.internal.operations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.dataseries.internal.model.SyncWrite;

public class DataPointWriteOperation {
    @Expose
    private String id;
    @Expose @SerializedName("user_id")
    private String userId;
    @Expose
    private String domain;
    @Expose
    private SyncWrite write;

    /**
     * Arguments are stored as given, without null checks.
     */
    public DataPointWriteOperation(String id, String userId, String domain, SyncWrite write) {
        this.id = id;
        this.userId = userId;
        this.domain = domain;
        this.write = write;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDomain() {
        return domain;
    }

    public SyncWrite getWrite() {
        return write;
    }
}
