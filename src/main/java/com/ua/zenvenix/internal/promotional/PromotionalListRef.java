/*
 * Refers to one page of promotional preferences by a single href string. The Builder starts from
 * the promotional_preference path, requires a user and optionally takes a preference type. At
 * build time it turns these into user_id and preference_type parameters and hands the resulting
 * href to the private constructor. A Parcel reads and writes only that string.
 */
package com.ua.zenvenix.internal.promotional;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

public class PromotionalListRef implements EntityListRef<Promotional> {

    /**
     * Set once by whichever constructor runs, and never changed afterwards.
     */
    private final String href;

    public PromotionalListRef(String href) {
        this.href = href;
    }

    private PromotionalListRef(Parcel in) {
        this.href = in.readString();
    }

    private PromotionalListRef(Builder init) {
        this.href = init.getHref();
    }

    @Override
    public String getId() {
        // A list reference has no id; it is identified only by its href.
        return null;
    }

    @Override
    public String getHref() {
        return href;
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
        dest.writeString(href);
    }

    public static Parcelable.Creator<PromotionalListRef> CREATOR = new Parcelable.Creator<PromotionalListRef>() {
        @Override
        public PromotionalListRef createFromParcel(Parcel source) {
            return new PromotionalListRef(source);
        }

        @Override
        public PromotionalListRef[] newArray(int size) {
            return new PromotionalListRef[size];
        }
    };

    public static class Builder extends BaseReferenceBuilder {
        private static final String PREFERENCE_TYPE_KEY = "preference_type";
        private static final String USER_ID_KEY = "user_id";
        /**
         * Both values are held until build, so the setters can be called in any order.
         */
        String userId;
        String preferenceType;

        public Builder() {
            super("/v7.2/promotional_preference/");
        }

        /**
         * Sets the user
         *
         * @param user the reference the user
         * @return the builder for chaining
         */
        public Builder setUser(EntityRef<User> user) {
            // A null user reference fails here at once. A non-null reference whose id is null is
            // only caught later, by build.
            Precondition.isNotNull(user);
            this.userId = user.getId();

            return this;
        }

        /**
         * Sets the preference type
         *
         * @param pt the name of the {@link Promotional} preference type
         * @return the builder for chaining
         */
        public Builder setPreferenceType(String pt) {
            // Null is allowed here and means build adds no preference_type parameter.
            this.preferenceType = pt;

            return this;
        }

        /**
         * Builds a {@link PromotionalListRef} instance from the builder
         *
         * @return a new instance of an {@link PromotionalListRef}
         */
        public PromotionalListRef build() {
            // The user id is required; preference type is the only optional parameter.
            Precondition.isNotNull(this.userId, "User must be set!");
            setParam(USER_ID_KEY, this.userId);

            if (this.preferenceType != null) {
                setParam(PREFERENCE_TYPE_KEY, this.preferenceType);
            }

            return new PromotionalListRef(this);
        }
    }
}
