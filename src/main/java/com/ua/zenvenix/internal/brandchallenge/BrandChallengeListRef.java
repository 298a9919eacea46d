/*
 * Parcelable reference to a list of brand challenges, identified only by an href. It is built
 * directly from an href or through the nested Builder, which starts from the "/v7.2/challenge/"
 * path and adds user, joined and active query parameters through BaseReferenceBuilder. Parcelling
 * writes and reads the href alone.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

public class BrandChallengeListRef implements EntityListRef<BrandChallenge> {

    /**
     * Parcelable.Creator
     */
    public static Parcelable.Creator<BrandChallengeListRef> CREATOR = new Parcelable.Creator<BrandChallengeListRef>() {
        @Override
        public BrandChallengeListRef createFromParcel(Parcel source) {
            return new BrandChallengeListRef(source);
        }

        @Override
        public BrandChallengeListRef[] newArray(int size) {
            return new BrandChallengeListRef[size];
        }
    };

    /**
     * The only state; final, and may be null if null was passed in.
     */
    private final String href;

    /**
     * Constructs the reference from an href.
     *
     * @param href the underlying href.
     */
    public BrandChallengeListRef(String href){
        this.href = href;
    }

    private BrandChallengeListRef(Parcel in) {
        this.href = in.readString();
    }

    private BrandChallengeListRef(Builder init) {
        this.href = init.getHref();
    }

    @Override
    public String getId() {
        // A list reference has no single id, so this is always null.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Creates a BrandChallengeListRef.Builder.
     *
     * @return a BrandChallengeListRef.Builder.
     */
    public static Builder getBuilder(){
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.href);
    }

    /**
     * Fluent builder; each setter records a parameter and returns this, and build takes the href
     * assembled by BaseReferenceBuilder.
     */
    public static class Builder extends BaseReferenceBuilder {

        private final static String PARAM_KEY_USER = "user";
        private final static String PARAM_KEY_JOINED = "joined";
        private final static String PARAM_KEY_ACTIVE = "active";

        public Builder(){
            super("/v7.2/challenge/");
        }

        public Builder setUser(String userId){
            setParam(PARAM_KEY_USER, userId);
            return this;
        }

        /**
         * String.valueOf makes the parameter the text "true" or "false".
         */
        public Builder setJoined(boolean joined){
            setParam(PARAM_KEY_JOINED, String.valueOf(joined));
            return this;
        }

        public Builder setActive(boolean active){
            setParam(PARAM_KEY_ACTIVE, String.valueOf(active));
            return this;
        }

        /**
         * The href is read once here, so parameters set after build do not affect the returned
         * reference.
         */
        public BrandChallengeListRef build(){
            return new BrandChallengeListRef(this);
        }

    }
}
