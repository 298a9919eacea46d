/*
 * Identifies a page of the feed by its href and carries it through parcels. Equality and hashing
 * use only the href, so refs that differ only in id are equal. Builder assembles the href from its
 * base path and parameters. build() refuses to produce a ref until a feed type is set.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of ActivityStory entities.
 */
public class ActivityStoryListRef implements EntityListRef<ActivityStory> {

    /**
     * Optional id; the one-argument constructor and the builder leave it null.
     */
    private final String id;
    private final String href;

    public ActivityStoryListRef(String href) {
        this(null, href);
    }

    public ActivityStoryListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private ActivityStoryListRef(Parcel in) {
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
        if (!(o instanceof ActivityStoryListRef)) return false;
        ActivityStoryListRef that = (ActivityStoryListRef) o;
        // Only href counts. A ref with id "a" and one with id "b" but the same href are equal, and
        // two null hrefs are equal.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: hashes the href alone, using 0 for null.
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // Base path of the feed; the parameters set below are combined with it by
            // BaseReferenceBuilder.
            super("/v7.2/activity_story/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public Builder setActivityStoryType(ActivityStoryType value) {
            // A null type fails here, before getValue could be called on it.
            Precondition.isNotNull(value, "activityStoryType");
            setParam("feed_type", value.getValue());
            return this;
        }

        public ActivityStoryListRef build() {
            // A builder with no feed_type is rejected. setActivityStoryType must come before
            // build, and setId alone is not enough.
            Precondition.isNotNull(getParam("feed_type"), "feed_type");
            // No id is stored on the ref even after setId; any id lives only in the href.
            return new ActivityStoryListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: id, then href.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<ActivityStoryListRef> CREATOR = new Parcelable.Creator<ActivityStoryListRef>() {
        @Override
        public ActivityStoryListRef createFromParcel(Parcel source) {
            return new ActivityStoryListRef(source);
        }

        @Override
        public ActivityStoryListRef[] newArray(int size) {
            return new ActivityStoryListRef[size];
        }
    };
}
