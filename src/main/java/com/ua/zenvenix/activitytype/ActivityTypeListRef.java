/*
 * Holds a reference to the activity type list as a single href, which can come from a Builder, a
 * plain string or a Parcel. Equality and hashing depend on href alone, and the Parcel form carries
 * only that string.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

public class ActivityTypeListRef implements EntityListRef<ActivityType> {

    public static Parcelable.Creator<ActivityTypeListRef> CREATOR = new Parcelable.Creator<ActivityTypeListRef>() {
        @Override
        public ActivityTypeListRef createFromParcel(Parcel source) {
            return new ActivityTypeListRef(source);
        }

        @Override
        public ActivityTypeListRef[] newArray(int size) {
            return new ActivityTypeListRef[size];
        }
    };

    private final String href;

    /**
     * Takes the href from the builder's base class, which the Builder seeds with the activity type
     * path.
     */
    public ActivityTypeListRef(Builder builder) {
        this.href = builder.getHref();
    }

    public ActivityTypeListRef(String href) {
        this.href = href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only href is written, and the private Parcel constructor reads that single string back.
        parcel.writeString(href);
    }

    private ActivityTypeListRef(Parcel source) {
        href = source.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means an instance of a subclass
        // never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        ActivityTypeListRef that = (ActivityTypeListRef) o;
        return href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href.hashCode();
    }

    public static class Builder extends BaseReferenceBuilder {

        protected Builder() {
            super("/v7.2/activity_type/");
        }

        public ActivityTypeListRef build() {
            return new ActivityTypeListRef(this);
        }
    }

}
