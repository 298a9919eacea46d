/*
 * A Gson model of the answer to a set call; result is null when the JSON has none.
 */
package io.uacf.dataseries.internal.model.metadata;

import com.google.gson.annotations.Expose;

public class SetSyncPrefsResponse {
    @Expose
    private SyncPrefsResult result;

    public SyncPrefsResult getResult() {
        return result;
    }
}
