/*
 * Identifies a page of sleeps by its href; the id is kept but plays no part in equality or
 * hashing. The Builder starts from the sleep collection path and adds no filters of its own here.
 * The parcel holds id then href, read back in the same order.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of Sleep entities.
 */
public class SleepListRef implements EntityListRef<Sleep> {

    private final String id;
    private final String href;

    /**
     * Refs made from an href alone have a null id, just like the ones the Builder makes.
     */
    public SleepListRef(String href) {
        this(null, href);
    }

    public SleepListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private SleepListRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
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
        if (this == o) return true;
        if (!(o instanceof SleepListRef)) return false;
        SleepListRef that = (SleepListRef) o;
        // Same href means equal, even with different ids, and two null hrefs are equal.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: only the href is hashed, and a null href hashes to 0.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/sleep/");
        }

        /**
         * Always gives a null id; the href is the path plus any parameters the base builder holds.
         */
        public SleepListRef build() {
            return new SleepListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written id first, then href, matching the reads in the private Parcel constructor.
        dest.writeString(id);
        dest.writeString(href);
    }

    /**
     * Android calls this to rebuild refs from parcels; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<SleepListRef> CREATOR = new Parcelable.Creator<SleepListRef>() {
        @Override
        public SleepListRef createFromParcel(Parcel source) {
            return new SleepListRef(source);
        }

        @Override
        public SleepListRef[] newArray(int size) {
            return new SleepListRef[size];
        }
    };
}
