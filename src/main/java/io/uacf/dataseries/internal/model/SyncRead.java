/*
 * Describes one sync read entry: an id, a user id, a domain and the write it carries. It is either
 * filled by Gson or built with the four-argument constructor.
 */
package io.uacf.dataseries.internal.model;

import com.google.gson.annotations.Expose;

public class SyncRead {
    @Expose
    private String id;
    @Expose
    private String userId;
    @Expose
    private String domain;
    @Expose
    private SyncReadWrite write;

    /**
     * Leaves every field null, so Gson can create an instance and then fill it from a body.
     */
    public SyncRead() {

    }

    public SyncRead(String id, String userId, String domain, SyncReadWrite syncWrite) {
        this.id = id;
        this.userId = userId;
        this.domain = domain;
        this.write = syncWrite;
    }

    public SyncReadWrite getWrite() {
        return write;
    }

    public String getDomain() {
        return domain;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
