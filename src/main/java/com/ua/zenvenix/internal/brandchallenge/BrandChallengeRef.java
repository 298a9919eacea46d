/*
 * Parcelable reference to one brand challenge, identified only by an href. It is built directly
 * from an href or through the nested Builder, which uses the same base path and the same user,
 * joined and active parameters as the list reference builder. Parcelling writes and reads the href
 * alone.
 */
package com.ua.zenvenix.internal.brandchallenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;

public class BrandChallengeRef implements EntityRef<BrandChallenge> {

    /**
     * Parcelable.Creator
     */
    public static Parcelable.Creator<BrandChallengeRef> CREATOR = new Parcelable.Creator<BrandChallengeRef>() {
        @Override
        public BrandChallengeRef createFromParcel(Parcel source) {
            return new BrandChallengeRef(source);
        }

        @Override
        public BrandChallengeRef[] newArray(int size) {
            return new BrandChallengeRef[size];
        }
    };

    private final String href;

    /**
     * Constructs the reference from an href.
     *
     * @param href the underlying href.
     */
    public BrandChallengeRef(String href){
        this.href = href;
    }

    private BrandChallengeRef(Parcel in) {
        this.href = in.readString();
    }

    private BrandChallengeRef(Builder init) {
        this.href = init.getHref();
    }

    @Override
    public String getId() {
        // Always null even for a single challenge; only the href identifies it.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Creates a BrandChallengeRef.Builder.
     *
     * @return a BrandChallengeRef.Builder.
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
     * Fluent builder; each setter stores a query parameter through BaseReferenceBuilder and
     * returns this.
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
         * String.valueOf turns the flag into "true" or "false".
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
         * The href is taken once at build time; setters called afterwards do not change the built
         * reference.
         */
        public BrandChallengeRef build(){
            return new BrandChallengeRef(this);
        }

    }
}
