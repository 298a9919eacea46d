/*
 * An immutable id/value pair, serialised by Gson under the keys id and value.
 */
package io.uacf.dataseries.sdk.model.dataseries;

import com.google.gson.annotations.Expose;

/**
 * One id/value pair of a series address, e.g. ("mmf_user_id", "123").
 */
public class Tag {
    @Expose private final String id;
    @Expose private final String value;

    /**
     * Both parts are kept as given, nulls included.
     */
    public Tag(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
