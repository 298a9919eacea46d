/*
 * Reference to a list of gear brands, identified only by its href and passable between Android
 * components as a Parcelable. The Builder starts from the gear brand list path, adds the gear type
 * as the "type" query parameter, and build takes the ref's href from the builder. The Parcel form
 * carries that href and nothing else.
 */
package com.ua.zenvenix.gear.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.gear.GearType;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class GearBrandListRef implements EntityListRef<GearBrand> {

    private String href;

    public GearBrandListRef(String href) {
        this.href = href;
    }

    private GearBrandListRef(Builder init) {
        href = init.getHref();
    }

    @Override
    public String getId() {
        // A list reference has no id of its own, so callers locate the list through getHref.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        GearType type;

        private Builder() {
            // Starts every builder at the gear brand list path.
            super("/v7.2/gearbrand/");
        }

        public Builder setType(GearType type) {
            this.type = type;
            // A null type throws a NullPointerException here, because getValue is called on it.
            setParam("type", type.getValue());
            return this;
        }

        public GearBrandListRef build() {
            // setType must have been called before build, otherwise type is still null.
            Precondition.isNotNull(type);
            return new GearBrandListRef(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only href is written, and the Parcel constructor below reads that one string back, so
        // the two must change together.
        dest.writeString(this.href);
    }

    private GearBrandListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<GearBrandListRef> CREATOR = new Parcelable.Creator<GearBrandListRef>() {
        public GearBrandListRef createFromParcel(Parcel source) {
            return new GearBrandListRef(source);
        }

        public GearBrandListRef[] newArray(int size) {
            return new GearBrandListRef[size];
        }
    };
}
