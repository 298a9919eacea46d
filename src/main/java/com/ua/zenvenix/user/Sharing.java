/*
 * Two per-network default-sharing flags that Gson fills from the "facebook" and "twitter" keys and
 * that callers read through getters only. Boxed Booleans let a missing key stay null, and the
 * Parcel form writes and reads them in the order facebook, then twitter.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a user's activity is shared to the linked social networks by default.
 */
public class Sharing implements Parcelable {

    @SerializedName("facebook")
    Boolean facebook;

    @SerializedName("twitter")
    Boolean twitter;

    public Sharing() {
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(facebook);
        dest.writeValue(twitter);
    }

    private Sharing(Parcel in) {
        // Must read in the same order writeToParcel wrote; both values are Booleans, so a swap
        // would go unnoticed.
        facebook = (Boolean) in.readValue(Boolean.class.getClassLoader());
        twitter = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Sharing> CREATOR = new Parcelable.Creator<Sharing>() {
        public Sharing createFromParcel(Parcel source) {
            return new Sharing(source);
        }

        public Sharing[] newArray(int size) {
            return new Sharing[size];
        }
    };
}
