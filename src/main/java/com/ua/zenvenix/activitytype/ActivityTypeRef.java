/*
 * Identifies one activity type by id and href and travels in parcels. The builder sets the id into
 * its base builder's path template, and build() makes a ref from the id parameter and the
 * resulting href. Equality and hashing use the href alone, so two refs are equal whenever their
 * hrefs are equal, whatever their ids.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to one ActivityType entity.
 */
public class ActivityTypeRef implements EntityRef<ActivityType> {

    private final String id;
    private final String href;

    /**
     * A ref made this way has a null id.
     */
    public ActivityTypeRef(String href) {
        this(null, href);
    }

    public ActivityTypeRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private ActivityTypeRef(Parcel in) {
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
        if (!(o instanceof ActivityTypeRef)) return false;
        ActivityTypeRef that = (ActivityTypeRef) o;
        // The id is ignored: refs with the same href are equal even when one id is null; hashCode
        // follows the same rule so the two stay consistent.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            // The path template has an {id} placeholder that setActivityTypeId fills.
            super("/v7.2/activity_type/{id}/");
        }

        public Builder setActivityTypeId(String value) {
            setParam("id", value);
            return this;
        }

        public ActivityTypeRef build() {
            // A builder whose id was never set fails this precondition instead of producing a ref.
            Precondition.isNotNull(getParam("id"), "id");
            return new ActivityTypeRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id before the href, the order the parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<ActivityTypeRef> CREATOR = new Parcelable.Creator<ActivityTypeRef>() {
        @Override
        public ActivityTypeRef createFromParcel(Parcel source) {
            return new ActivityTypeRef(source);
        }

        @Override
        public ActivityTypeRef[] newArray(int size) {
            return new ActivityTypeRef[size];
        }
    };
}
