/*
 * Per-network share flags, built with the Builder or read by Gson from the facebook and twitter
 * fields. Boxed Booleans allow a flag to be unset, which is how the Builder leaves it when its
 * setter is never called, and the parcel keeps that null.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a post is also shared to the linked social networks.
 */
public class SocialSettings implements Parcelable {

    /**
     * Null means no choice was made; by default, Gson omits null fields when writing.
     */
    @SerializedName("facebook")
    Boolean facebookShare;

    @SerializedName("twitter")
    Boolean twitterShare;

    public SocialSettings() {
    }

    private SocialSettings(Builder builder) {
        this.facebookShare = builder.facebookShare;
        this.twitterShare = builder.twitterShare;
    }

    public Boolean getFacebookShare() {
        return facebookShare;
    }

    public Boolean getTwitterShare() {
        return twitterShare;
    }

    /**
     * Each call starts a fresh Builder with both flags unset.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Boolean facebookShare;
        private Boolean twitterShare;

        public Builder setFacebookShare(boolean share) {
            this.facebookShare = share;
            return this;
        }

        public Builder setTwitterShare(boolean share) {
            this.twitterShare = share;
            return this;
        }

        /**
         * Copies the flags as they are at this moment, so later setter calls don't change a
         * SocialSettings that is already built.
         */
        public SocialSettings build() {
            return new SocialSettings(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null distinct from false. The constructor reads facebook first and then
        // twitter, the same order as here.
        dest.writeValue(facebookShare);
        dest.writeValue(twitterShare);
    }

    private SocialSettings(Parcel in) {
        facebookShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
        twitterShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SocialSettings> CREATOR = new Parcelable.Creator<SocialSettings>() {
        public SocialSettings createFromParcel(Parcel source) {
            return new SocialSettings(source);
        }

        public SocialSettings[] newArray(int size) {
            return new SocialSettings[size];
        }
    };
}
