/*
 * Extends the status object with the id of a reposted story and, when the JSON supplies it, that
 * story itself. The constructor with arguments fills text and privacy through the parent and adds
 * the original id. setOriginalStory lets code attach the embedded story later.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.privacy.Privacy;

/**
 * A repost of another story, with the reposting user's text. The reposted story is sent by id
 * and may come back embedded as "original".
 */
public class ActivityStoryRepostObjectImpl extends ActivityStoryStatusObjectImpl {

    @SerializedName("original_id")
    String originalId;

    @SerializedName("original")
    ActivityStory originalStory;

    public ActivityStoryRepostObjectImpl() {
    }

    public ActivityStoryRepostObjectImpl(String originalId, String text, Privacy privacy) {
        super(text, privacy);
        this.originalId = originalId;
    }

    /**
     * Overrides the parent's STATUS so reposts are told apart from plain status posts.
     */
    @Override
    public Type getType() {
        return ActivityStoryObject.Type.REPOST;
    }

    public String getOriginalId() {
        return originalId;
    }

    public ActivityStory getOriginalStory() {
        return originalStory;
    }

    public void setOriginalStory(ActivityStory originalStory) {
        this.originalStory = originalStory;
    }

    /**
     * The parent's fields go first, then the original id and story. The Parcel constructor below
     * calls super(in) first for the same reason, so the parent reads exactly its own prefix.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(originalId);
        dest.writeParcelable(originalStory, flags);
    }

    private ActivityStoryRepostObjectImpl(Parcel in) {
        super(in);
        originalId = in.readString();
        originalStory = in.readParcelable(ActivityStory.class.getClassLoader());
    }

    /**
     * This CREATOR hides the parent's, so a Parcel that names this class rebuilds a repost rather
     * than a plain status.
     */
    public static final Parcelable.Creator<ActivityStoryRepostObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryRepostObjectImpl>() {
        public ActivityStoryRepostObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryRepostObjectImpl(source);
        }

        public ActivityStoryRepostObjectImpl[] newArray(int size) {
            return new ActivityStoryRepostObjectImpl[size];
        }
    };
}
