/*
 * Holds three consent flags that Gson fills through the serialized names and that callers read
 * through getters only. Each flag is a Boolean so an absent value stays null; writeValue and
 * readValue carry that null through a Parcel, and both sides keep the order newsletter,
 * promotions, system messages.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Which messages a user agreed to receive.
 */
public class Communication implements Parcelable {

    @SerializedName("newsletter")
    Boolean newsletter;

    @SerializedName("promotions")
    Boolean promotions;

    @SerializedName("system_messages")
    Boolean systemMessages;

    public Communication() {
    }

    public Boolean getNewsletter() {
        return newsletter;
    }

    public Boolean getPromotions() {
        return promotions;
    }

    public Boolean getSystemMessages() {
        return systemMessages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(newsletter);
        dest.writeValue(promotions);
        dest.writeValue(systemMessages);
    }

    private Communication(Parcel in) {
        // Reads must mirror the write order; all three values are Booleans, so swapping two lines
        // would silently swap the flags.
        newsletter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        promotions = (Boolean) in.readValue(Boolean.class.getClassLoader());
        systemMessages = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Communication> CREATOR = new Parcelable.Creator<Communication>() {
        public Communication createFromParcel(Parcel source) {
            return new Communication(source);
        }

        public Communication[] newArray(int size) {
            return new Communication[size];
        }
    };
}
