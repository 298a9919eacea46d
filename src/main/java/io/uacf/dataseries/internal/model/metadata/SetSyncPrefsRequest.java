/*
 * The request body for setting sync preferences; the list is serialised under the items key and
 * kept as given, without a copy.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SetSyncPrefsRequest {
    @Expose
    private List<SyncPrefItem> items;

    public SetSyncPrefsRequest(List<SyncPrefItem> items) {
        this.items = items;
    }

    public List<SyncPrefItem> getItems() {
        return items;
    }
}
