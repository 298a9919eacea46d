/*
 * Identifies a page of heart rate zones by href, with an optional id. Its Builder adds a "user"
 * parameter to a base path and always yields a ref with a null id. equals and hashCode use only
 * the href, and parceling writes the id and then the href.
 */
package com.ua.zenvenix.heartrate;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of HeartRateZones entities.
 */
public class HeartRateZonesListRef implements EntityListRef<HeartRateZones> {

    private final String id;
    private final String href;

    public HeartRateZonesListRef(String href) {
        this(null, href);
    }

    public HeartRateZonesListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    /**
     * Reads the id and then the href, the same order writeToParcel uses.
     */
    private HeartRateZonesListRef(Parcel in) {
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
        if (!(o instanceof HeartRateZonesListRef)) return false;
        HeartRateZonesListRef that = (HeartRateZonesListRef) o;
        // Ids are ignored, so a ref built with an id equals one built from the same href without
        // an id. hashCode hashes only the href to stay consistent with this.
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
            super("/v7.2/heart_rate_zones/");
        }

        public Builder setUserId(String value) {
            // The value is sent under the parameter name "user".
            setParam("user", value);
            return this;
        }

        public HeartRateZonesListRef build() {
            // No id is kept; the ref holds only the href the base builder assembles.
            return new HeartRateZonesListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<HeartRateZonesListRef> CREATOR = new Parcelable.Creator<HeartRateZonesListRef>() {
        @Override
        public HeartRateZonesListRef createFromParcel(Parcel source) {
            return new HeartRateZonesListRef(source);
        }

        @Override
        public HeartRateZonesListRef[] newArray(int size) {
            return new HeartRateZonesListRef[size];
        }
    };
}
