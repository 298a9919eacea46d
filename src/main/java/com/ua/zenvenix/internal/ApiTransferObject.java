/*
 * Keeps an API object's hypermedia links as a map from relation name to an ordered list of links,
 * alongside a local row id, and parcels both. Gson fills the map from the reply; the getters read
 * the first link or all links of a relation, and the setters replace, append or drop them. The
 * parcel holds the id, then the entry count (-1 for no map), then each relation's name and list.
 * The Parcel constructor reads these back in the same order.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the objects the REST API sends and takes. Holds the resource's "_links" (relation name
 * to links, e.g. "self", "user", "next") and the row id a local database gave it.
 */
public abstract class ApiTransferObject implements Parcelable {

    private static final String LINK_SELF = "self";

    @SerializedName("_links")
    private Map<String, ArrayList<Link>> links;

    /**
     * Row id in a local cache database; never sent to or read from the server.
     */
    protected transient long mLocalId;

    public ApiTransferObject() {
    }

    /**
     * Reads what {@link #writeToParcel} wrote: the local id, then the links.
     */
    protected ApiTransferObject(Parcel in) {
        mLocalId = in.readLong();
        int size = in.readInt();
        // A negative size means the map was null when written, so links stays null rather than
        // becoming an empty map.
        if (size >= 0) {
            links = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                ArrayList<Link> value = in.createTypedArrayList(Link.CREATOR);
                links.put(key, value);
            }
        }
    }

    /**
     * @return the first link of the relation, or null when there is none.
     */
    public Link getLink(String key) {
        if (links == null) {
            return null;
        }
        ArrayList<Link> list = links.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return all links of the relation, or null when there are none.
     */
    public ArrayList<Link> getLinks(String key) {
        // Returns the live list, so changing it changes this object's links.
        return links == null ? null : links.get(key);
    }

    /**
     * Makes the link the one link of the relation.
     */
    public void setLink(String key, Link link) {
        if (links == null) {
            links = new HashMap<>();
        }
        // A new list is made each time, so a list that getLinks handed out earlier is not changed.
        ArrayList<Link> list = new ArrayList<>(1);
        list.add(link);
        links.put(key, list);
    }

    /**
     * Adds the link after those the relation already has.
     */
    public void addLink(String key, Link link) {
        if (links == null) {
            links = new HashMap<>();
        }
        ArrayList<Link> list = links.get(key);
        if (list == null) {
            list = new ArrayList<>();
            links.put(key, list);
        }
        list.add(link);
    }

    /**
     * Drops every link of the relation.
     */
    public void removeLink(String key) {
        if (links != null) {
            links.remove(key);
        }
    }

    public Map<String, ArrayList<Link>> getLinkMap() {
        // Returns the map itself, not a copy; copyLinkMap is how another object's links are taken
        // without sharing the lists.
        return links;
    }

    /**
     * Replaces this object's links with copies of the given lists (the links themselves are
     * shared).
     */
    public void copyLinkMap(Map<String, ArrayList<Link>> linkMap) {
        if (linkMap == null) {
            links = null;
            return;
        }
        links = new HashMap<>(linkMap.size());
        for (Map.Entry<String, ArrayList<Link>> entry : linkMap.entrySet()) {
            links.put(entry.getKey(), entry.getValue() == null ? null : new ArrayList<>(entry.getValue()));
        }
    }

    /**
     * @return the href of the "self" link, or null when there is none.
     */
    public String getHref() {
        Link self = getLink(LINK_SELF);
        return self == null ? null : self.getHref();
    }

    public long getLocalId() {
        return mLocalId;
    }

    public void setLocalId(long localId) {
        this.mLocalId = localId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLocalId);
        if (links == null) {
            // -1 tells the Parcel constructor there was no map, as against 0 for an empty one.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(links.size());
        for (Map.Entry<String, ArrayList<Link>> entry : links.entrySet()) {
            // Each entry is written as its key followed by its typed list, matching the order the
            // Parcel constructor reads.
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }
}
