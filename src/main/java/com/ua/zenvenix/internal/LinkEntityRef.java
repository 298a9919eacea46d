/*
 * Holds an entity's server id and href plus an optional local cache row id. It compares by id and
 * href, and passes through a Parcel whose write and read order must stay the same.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;

/**
 * An {@link EntityRef} made from a resource's link: the id and href the server gave.
 */
public class LinkEntityRef<T> implements EntityRef<T> {

    private final String id;
    private final long localId;
    private final String href;

    /**
     * A reference known by its href alone; it has no id.
     */
    public LinkEntityRef(String href) {
        // Passes -1 for localId, the value that marks no cache row; the two-argument constructor
        // does the same.
        this(null, -1, href);
    }

    public LinkEntityRef(String id, String href) {
        this(id, -1, href);
    }

    /**
     * @param localId the row id of the entity in a local cache, or -1.
     */
    public LinkEntityRef(String id, long localId, String href) {
        this.id = id;
        this.localId = localId;
        this.href = href;
    }

    protected LinkEntityRef(Parcel in) {
        this.id = in.readString();
        this.localId = in.readLong();
        this.href = in.readString();
    }

    /**
     * @return the row id of the entity in a local cache, or -1.
     */
    public long getLocalId() {
        return localId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkEntityRef)) {
            return false;
        }
        LinkEntityRef<?> other = (LinkEntityRef<?>) o;
        // localId takes no part, so two refs with the same id and href are equal even when one has
        // a cache row id and the other has -1. A null field matches only a null field.
        return (id == null ? other.id == null : id.equals(other.id))
                && (href == null ? other.href == null : href.equals(other.href));
    }

    @Override
    public int hashCode() {
        // Uses only the fields equals compares, so equal refs always hash alike; for example, a
        // null id and a null href give 0.
        return 31 * (id == null ? 0 : id.hashCode()) + (href == null ? 0 : href.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, localId, href must match the Parcel constructor, which reads a long
        // between the two strings.
        dest.writeString(id);
        dest.writeLong(localId);
        dest.writeString(href);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<LinkEntityRef> CREATOR = new Parcelable.Creator<LinkEntityRef>() {
        @Override
        public LinkEntityRef createFromParcel(Parcel source) {
            return new LinkEntityRef(source);
        }

        @Override
        public LinkEntityRef[] newArray(int size) {
            return new LinkEntityRef[size];
        }
    };
}
