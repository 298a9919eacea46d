/*
 * Pairs a uuid with an integer sequence as the sync block carried by SyncWrite and SyncReadWrite.
 * Both values are fixed at construction.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

public class SyncMetadata {
    @Expose
    private String uuid;

    @Expose
    private int sequence;

    public SyncMetadata(String uuid, int sequence) {
        this.uuid = uuid;
        this.sequence = sequence;
    }

    public String getUuid() {
        return uuid;
    }

    public int getSequence() {
        return sequence;
    }
}
