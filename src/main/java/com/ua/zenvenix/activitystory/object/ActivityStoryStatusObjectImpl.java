/*
 * Holds a status post in an activity story: the text, its privacy and the users it mentions. Gson
 * fills the fields and uses PrivacyAdapter for the privacy value, while code building a post uses
 * the two-argument constructor and the setters. The Parcelable methods write text, privacy and
 * mentions in that order. The protected Parcel constructor lets the repost subclass read this
 * prefix before its own fields.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A posted status text with its privacy and mentions.
 */
public class ActivityStoryStatusObjectImpl implements ActivityStoryStatusObject {

    @SerializedName("text")
    String mText;

    /**
     * Handled by PrivacyAdapter instead of Gson's default mapping.
     */
    @SerializedName("privacy")

    @JsonAdapter(PrivacyAdapter.class)
    Privacy mPrivacy;

    @SerializedName("mentions")
    List<Mention> mentions;

    public ActivityStoryStatusObjectImpl() {
    }

    public ActivityStoryStatusObjectImpl(String text, Privacy privacy) {
        this.mText = text;
        this.mPrivacy = privacy;
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.STATUS;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Privacy getPrivacy() {
        return mPrivacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.mPrivacy = privacy;
    }

    @Override
    public List<Mention> getMentions() {
        return mentions;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeParcelable(mPrivacy, flags);
        dest.writeList(mentions);
    }

    /**
     * Protected so subclasses can chain to it. mentions starts as a new list that readList fills,
     * so a null list written by writeList comes back as an empty list, not null.
     */
    protected ActivityStoryStatusObjectImpl(Parcel in) {
        mText = in.readString();
        mPrivacy = in.readParcelable(Privacy.class.getClassLoader());
        mentions = new ArrayList<>();
        in.readList(mentions, Mention.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryStatusObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryStatusObjectImpl>() {
        public ActivityStoryStatusObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryStatusObjectImpl(source);
        }

        public ActivityStoryStatusObjectImpl[] newArray(int size) {
            return new ActivityStoryStatusObjectImpl[size];
        }
    };
}
