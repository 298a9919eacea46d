/*
 * Identifies one promotional preference by its id and turns that id into a resource path.
 * Instances come from the Builder, which requires a non-null id, or from a Parcel, which carries
 * the id alone.
 */
package com.ua.zenvenix.internal.promotional;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class PromotionalRef implements EntityRef<Promotional> {

    public static Parcelable.Creator<PromotionalRef> CREATOR = new Parcelable.Creator<PromotionalRef>() {
        @Override
        public PromotionalRef createFromParcel(Parcel source) {
            return new PromotionalRef(source);
        }

        @Override
        public PromotionalRef[] newArray(int size) {
            return new PromotionalRef[size];
        }
    };
    private final String id;

    private PromotionalRef(final Builder init) {
        this.id = init.id;
    }

    public String getId() {
        // An empty id is reported as null, matching getHref.
        return (id != null && id.length() > 0) ? id : null;
    }

    @Override
    public String getHref() {
        // For id "42" this yields "/v7.2/promotional_preference/42/"; a null or empty id gives
        // null.
        return (id != null && !id.isEmpty()) ? String.format("/v7.2/promotional_preference/%s/", id) : null;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static final class Builder extends BaseReferenceBuilder {

        String id;

        private Builder() {
            super("/v7.2/promotional_preference/%s/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public PromotionalRef build() {
            // Only null is rejected; an empty id passes build and later yields null from both
            // getId and getHref.
            Precondition.isNotNull(this.id, "Promotional Id");
            return new PromotionalRef(this);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only state, written here and read back by the Parcel constructor as a
        // single string.
        dest.writeString(this.id);
    }

    private PromotionalRef(Parcel in) {
        this.id = in.readString();
    }
}
