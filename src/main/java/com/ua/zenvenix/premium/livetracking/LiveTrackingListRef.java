/*
 * Identifies a page of live trackers by an href alone, made either from a string or through
 * Builder, which requires a user id as the "user" parameter on the live tracker path. The href is
 * the only state, so it is all that crosses a Parcel.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

public class LiveTrackingListRef implements EntityListRef<LiveTracking>, Parcelable {

    private String href;

    private LiveTrackingListRef(final Builder builder) {
        this.href = builder.getHref();
    }

    public LiveTrackingListRef(String href) {
        this.href = href;
    }

    private LiveTrackingListRef(Parcel in){
        this.href = in.readString();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getId() {
        // A list reference carries no id, so callers always get null here and must use getHref.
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
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the href, matching the single readString in the Parcel constructor.
        dest.writeString(this.href);
    }

    public static final Parcelable.Creator<LiveTrackingListRef> CREATOR = new Parcelable.Creator<LiveTrackingListRef>() {
        @Override
        public LiveTrackingListRef createFromParcel(Parcel in) {
            return new LiveTrackingListRef(in);
        }

        @Override
        public LiveTrackingListRef[] newArray(int size) {
            return new LiveTrackingListRef[size];
        }
    };

    public static class Builder extends BaseReferenceBuilder {

        private static final String PARAM_USER = "user";


        protected Builder() {
            super("/v7.2/live_tracker/");
        }

        /**
         * required
         */
        public Builder setUser(final EntityRef<User> userRef) {
            // Stores the id of the given user ref, not the ref itself; a null userRef throws
            // NullPointerException here.
            setParam(PARAM_USER, userRef.getId());
            return this;
        }

        public LiveTrackingListRef build() {
            // The user parameter must be set before building.
            Precondition.isNotNull(getParam(PARAM_USER), PARAM_USER);
            return new LiveTrackingListRef(this);
        }
    }
}
