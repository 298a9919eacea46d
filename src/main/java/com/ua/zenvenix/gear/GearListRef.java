/*
 * Identifies a page of gear by its href. The href is given directly or assembled by the Builder,
 * which adds query parameters to the gear collection path. Equality and hashing use only the href,
 * so two refs with the same href and different ids are equal. The id and href are parceled in a
 * fixed order that the Parcel constructor reads back.
 */
package com.ua.zenvenix.gear;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of Gear entities.
 */
public class GearListRef implements EntityListRef<Gear> {

    private final String id;
    private final String href;

    public GearListRef(String href) {
        this(null, href);
    }

    public GearListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private GearListRef(Parcel in) {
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
        if (!(o instanceof GearListRef)) return false;
        GearListRef that = (GearListRef) o;
        // Only href is compared and id is ignored, which keeps equals consistent with hashCode.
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
            // Every built href starts from this versioned gear path, and the setters add query
            // parameters to it through BaseReferenceBuilder.
            super("/v7.2/gear/");
        }

        public Builder setBrand(String value) {
            setParam("brand", value);
            return this;
        }

        public Builder setStyleNumber(int value) {
            // The int becomes decimal text, so 42 is sent as the parameter value "42".
            setParam("style_number", String.valueOf(value));
            return this;
        }

        public Builder setColorCode(int value) {
            setParam("color_code", String.valueOf(value));
            return this;
        }

        public Builder setGearType(GearType value) {
            // Precondition rejects a null type before getValue could be called on it. A non-null
            // type is sent as its lower-case wire string, so FOOTWEAR becomes "footwear".
            Precondition.isNotNull(value, "gearType");
            setParam("gear_type", value.getValue());
            return this;
        }

        public GearListRef build() {
            // A built ref never has an id. It is identified only by the href assembled from the
            // path and the parameters set so far.
            return new GearListRef(null, getHref());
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

    public static final Parcelable.Creator<GearListRef> CREATOR = new Parcelable.Creator<GearListRef>() {
        @Override
        public GearListRef createFromParcel(Parcel source) {
            return new GearListRef(source);
        }

        @Override
        public GearListRef[] newArray(int size) {
            return new GearListRef[size];
        }
    };
}
