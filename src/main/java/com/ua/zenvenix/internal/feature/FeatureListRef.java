/*
 * Points at one page of a user's feature list by href. The builder starts from the feature
 * endpoint path, adds a user_id parameter and refuses to build without a user. Page links from
 * responses are wrapped directly through the public constructor. The href travels through parcels
 * as a single string.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class FeatureListRef implements EntityListRef<Feature> {
    private String href;

    /**
     * Wraps an href that already exists, such as a next-page link, and skips the builder's user
     * check.
     */
    public FeatureListRef(String href) {
        this.href = href;
    }

    private FeatureListRef(Builder init) {
        // Takes whatever href the builder produces from its base path and parameters.
        this.href = init.getHref();
    }

    @Override
    public String getId() {
        // List refs are identified only by their href, so there is no id.
        return null;
    }

    @Override
    public String getHref() {
        return this.href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    private FeatureListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<FeatureListRef> CREATOR = new Parcelable.Creator<FeatureListRef>() {
        @Override
        public FeatureListRef createFromParcel(Parcel source) {
            return new FeatureListRef(source);
        }

        @Override
        public FeatureListRef[] newArray(int size) {
            return new FeatureListRef[size];
        }
    };

    public static class Builder extends BaseReferenceBuilder {
        /**
         * Kept as a field so that build can check a user was set.
         */
        String userId;

        private Builder() {
            // Base path that every built ref starts from.
            super("/api/0.1/feature/");
        }

        public Builder setUser(String userId) {
            this.userId = userId;
            this.setParam("user_id", userId);
            return this;
        }

        public FeatureListRef build() {
            // Building without setUser fails here; getBuilder().build(), for example, is rejected
            // by the null check.
            Precondition.isNotNull(this.userId);
            return new FeatureListRef(this);
        }
    }

}
