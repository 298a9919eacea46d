/*
 * Wraps a page href as a list reference, compares by href alone, and passes through a Parcel as
 * one string.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;

/**
 * An {@link EntityListRef} made from a page link ("self", "next", "previous"); it has an href
 * only.
 */
public class LinkListRef<T> implements EntityListRef<T> {

    private final String href;

    public LinkListRef(String href) {
        this.href = href;
    }

    protected LinkListRef(Parcel in) {
        this.href = in.readString();
    }

    @Override
    public String getId() {
        // Always null, since a page link has no id, so callers must go by getHref.
        return null;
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
        if (!(o instanceof LinkListRef)) {
            return false;
        }
        LinkListRef<?> other = (LinkListRef<?>) o;
        // Two null hrefs count as equal. The type argument is not checked, so refs to lists of
        // different types with the same href are equal.
        return href == null ? other.href == null : href.equals(other.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<LinkListRef> CREATOR = new Parcelable.Creator<LinkListRef>() {
        @Override
        public LinkListRef createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote, which is the same value the Parcel
            // constructor reads.
            return new LinkListRef(source.readString());
        }

        @Override
        public LinkListRef[] newArray(int size) {
            return new LinkListRef[size];
        }
    };
}
