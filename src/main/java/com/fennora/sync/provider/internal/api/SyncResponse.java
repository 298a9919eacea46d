/*
 * Gson data holder for one sync page. Its fields carry @Expose, so a Gson set to require that
 * annotation still fills them. has_more maps to hasMore by name.
 */
package com.fennora.sync.provider.internal.api;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a sync import: the items in the order they are to be applied, the cursor to ask
 * from next time, and whether more pages follow.
 */
public class SyncResponse {
    @Expose
    private List<Item> items;
    @Expose
    private String cursor;
    @Expose
    @SerializedName("has_more")
    private boolean hasMore;

    public List<Item> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * False when the JSON leaves has_more out, which ends SyncOpBase's page loop for the mode.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Keeps the item's raw JSON, so the reader can map it to a class once the resource's handler
     * is known.
     */
    public static class Item {
        @Expose
        private String id;
        @Expose
        private String resource;
        @Expose
        private boolean deleted;
        @Expose
        private JsonElement item;

        public String getId() {
            return id;
        }

        public String getResource() {
            return resource;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public JsonElement getItem() {
            return item;
        }
    }
}
