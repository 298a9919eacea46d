/*
 * A Gson model of a list answer. The items and the cursor both stay null when the JSON omits them,
 * and callers must handle that.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of sync preferences; cursor asks for the next page.
 */
public class ListSyncPrefsResponse {
    @Expose
    private List<SyncPrefItem> items;
    @Expose
    private String cursor;

    public List<SyncPrefItem> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }
}
