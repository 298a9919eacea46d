/*
 * Names one story by id and href, carries it through parcels, and builds its href from a path
 * template. Two templates exist: one for the story itself and one for the current user's like of
 * it, and both take the story's id. Equality looks at the href alone.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one ActivityStory entity.
 */
public class ActivityStoryRef implements EntityRef<ActivityStory> {

    private final String id;
    private final String href;

    /**
     * Only the href is known here; the id stays null.
     */
    public ActivityStoryRef(String href) {
        this(null, href);
    }

    public ActivityStoryRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private ActivityStoryRef(Parcel in) {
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
        if (!(o instanceof ActivityStoryRef)) return false;
        ActivityStoryRef that = (ActivityStoryRef) o;
        // Refs with the same href are equal even if their ids differ, so an href-only ref equals a
        // built one with the same href.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * A reference to the current user's like of a story, by the story's id.
     */
    public static Builder getLikeBuilder() {
        // Takes the same "id" parameter as a story ref, so the built ref keeps the story's id
        // while its href names the like path.
        return new Builder("/v7.2/activity_story/{id}/like/");
    }

    public static class Builder extends BaseReferenceBuilder {

        /**
         * Private, so only getLikeBuilder can pick another path template.
         */
        private Builder(String path) {
            super(path);
        }


        public Builder() {
            super("/v7.2/activity_story/{id}/");
        }

        public Builder setId(String value) {
            setParam("id", value);
            return this;
        }

        public ActivityStoryRef build() {
            // An unset id fails here, so every built ref carries an id.
            Precondition.isNotNull(getParam("id"), "id");
            // Unlike the builder of ActivityStoryListRef, this keeps the id on the ref alongside
            // the href.
            return new ActivityStoryRef(getParam("id"), getHref());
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

    public static final Parcelable.Creator<ActivityStoryRef> CREATOR = new Parcelable.Creator<ActivityStoryRef>() {
        @Override
        public ActivityStoryRef createFromParcel(Parcel source) {
            return new ActivityStoryRef(source);
        }

        @Override
        public ActivityStoryRef[] newArray(int size) {
            return new ActivityStoryRef[size];
        }
    };
}
