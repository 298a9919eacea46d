/*
 * Request body for listing sync preferences. It holds a numeric user id, sent as mmf_user_id, a
 * cursor string and an integer limit, all of which can be set through the constructor or through
 * setters.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListSyncPrefsRequest {
    @Expose
    @SerializedName("mmf_user_id")
    private int userId;

    @Expose
    private String cursor;

    @Expose
    private int limit;

    /**
     * Leaves userId and limit at zero and cursor null until they are set.
     */
    public ListSyncPrefsRequest() {
    }

    public ListSyncPrefsRequest(int userId, String cursor, int limit) {
        this.userId = userId;
        this.cursor = cursor;
        this.limit = limit;
    }

    public int getUserId() {
        return userId;
    }

    public String getCursor() {
        return cursor;
    }

    public int getLimit() {
        return limit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
