/*
 * References one list of checkins by its href alone: the id is always null and parceling writes
 * only the href. The href comes either straight from the public constructor or from the Builder,
 * which starts from the checkin base path, stores the ids of an optional user and place, and adds
 * them as query parameters only when build is called. The builder is reached through getBuilder,
 * since its constructor is protected.
 */
package com.ua.zenvenix.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.user.User;

/**
 * Class for constructing a list of checkins.
 */
public class CheckinListRef implements EntityListRef<Checkin> {

    public static final Parcelable.Creator<CheckinListRef> CREATOR = new Parcelable.Creator<CheckinListRef>() {
        public CheckinListRef createFromParcel(Parcel source) {
            return new CheckinListRef(source);
        }

        public CheckinListRef[] newArray(int size) {
            return new CheckinListRef[size];
        }
    };

    /**
     * Takes the href as is; CheckinList uses this to wrap the href of another page.
     */
    public CheckinListRef(String href) {
        this.href = href;
    }

    private CheckinListRef(Builder init) {
        // Reads the href after build has added its parameters to the builder, so any user or place
        // filter is part of it.
        this.href = init.getHref();
    }

    private CheckinListRef(Parcel in) {
        this.href = in.readString();
    }

    /**
     * The request has no related id.
     *
     * @return null, {@link com.ua.zenvenix.checkin.Checkin} requests have no ids.
     */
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
    public void writeToParcel(Parcel dest, int flags) {
        // Only the href is written, matching the single read in the parcel constructor.
        dest.writeString(this.href);
    }

    /**
     *The builder.
     */
    public static final class Builder extends BaseReferenceBuilder {

        /**
         * The user id param.
         */
        private static final String USER_PARAM = "user_id";

        /**
         * The place id param.
         */
        private static final String PLACE_PARAM = "place_id";

        /**
         * The base url.
         */
        protected Builder() {
            // The base path for checkin lists; filters are added to it as parameters in build.
            super("/v7.2/checkin/");
        }

        /**
         * The user id.
         */
        private String user;

        public Builder setUser(EntityRef<User> ref) {
            Precondition.isNotNull(ref, "ref");
            // Only the id is kept; the reference must not be null, but a null id makes build leave
            // this filter out.
            this.user = ref.getId();
            return this;
        }

        /**
         * The place id.
         */
        private String place;

        public Builder setPlace(EntityRef<Place> ref) {
            Precondition.isNotNull(ref, "ref");
            this.place = ref.getId();
            return this;
        }

        /**
         * Builds the CheckinListRef.
         *
         * @return the checkin list ref.
         */
        public CheckinListRef build() {

            // For a user whose id is "42", this adds the parameter user_id with value "42"; with
            // neither filter set, the href is the base path alone.
            if(user != null){
                setParam(USER_PARAM,user);
            }

            if(place != null){
                setParam(PLACE_PARAM,place);
            }

            return new CheckinListRef(this);
        }

    }

    /**
     * Set once in each constructor and the only state this reference carries.
     */
    private final String href;

    /**
     * Creates a new builder.
     * @return the builder.
     */
    public static Builder getBuilder() {
        return new Builder();
    }
}
