/*
 * Points at one live tracker by its id and href, made directly or through Builder, which sets the
 * id as the "id" parameter of a path holding an {id} placeholder. Both strings travel through a
 * Parcel in a fixed order.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

public class LiveTrackingRef implements EntityRef<LiveTracking>, Parcelable {

    private String id;
    private String ref;

    public LiveTrackingRef(final String id, final String ref) {
        this.id = id;
        this.ref = ref;
    }

    private LiveTrackingRef(Parcel in) {
        this.id = in.readString();
        // Read order must match writeToParcel: id first, then href.
        this.ref = in.readString();
    }

    private LiveTrackingRef(final Builder builder) {
        id = builder.id;
        // The href comes from the builder's path and params, while the id is copied from the
        // builder's own field.
        ref = builder.getHref();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return ref;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ref);
    }

    public static final Parcelable.Creator<LiveTrackingRef> CREATOR = new Parcelable.Creator<LiveTrackingRef>() {
        @Override
        public LiveTrackingRef createFromParcel(Parcel in) {
            return new LiveTrackingRef(in);
        }

        @Override
        public LiveTrackingRef[] newArray(int size) {
            return new LiveTrackingRef[size];
        }
    };

    public static class Builder extends BaseReferenceBuilder {

        private String id;

        public Builder() {
            super("/v7.2/live_tracker/{id}/");
        }

        public Builder setId(final String id) {
            setParam("id", id);
            // The id is kept both as a path parameter and in a field, because the private
            // constructor reads it from the field.
            this.id = id;
            return this;
        }

        public LiveTrackingRef build() {
            // setId must have been called with a non-null id.
            Precondition.isNotNull(id);
            return new LiveTrackingRef(this);
        }
    }
}
