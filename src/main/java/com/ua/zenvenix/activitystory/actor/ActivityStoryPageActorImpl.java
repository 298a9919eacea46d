/*
 * Holds a page that acts in an activity story. Gson fills the id, title and profile photo from the
 * JSON keys, and the getters hand them out unchanged. The Parcelable methods copy the same three
 * fields through a Parcel so the actor can pass between Android components.
 */
package com.ua.zenvenix.activitystory.actor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.ActivityStoryPageActor;
import com.ua.zenvenix.internal.ImageUrlImpl;

/**
 * A page as the actor of a story.
 */
public class ActivityStoryPageActorImpl implements ActivityStoryPageActor {

    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("profile_photo")
    ImageUrlImpl profilePhoto;

    public ActivityStoryPageActorImpl() {
    }

    /**
     * The type is fixed rather than read from JSON, so every instance reports a page.
     */
    @Override
    public Type getType() {
        return Type.PAGE;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ImageUrl getProfilePhoto() {
        return profilePhoto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in the order id, title, photo, and the Parcel constructor below reads them
     * back in exactly this order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeParcelable(profilePhoto, flags);
    }

    private ActivityStoryPageActorImpl(Parcel in) {
        id = in.readString();
        title = in.readString();
        profilePhoto = in.readParcelable(ImageUrlImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryPageActorImpl> CREATOR = new Parcelable.Creator<ActivityStoryPageActorImpl>() {
        public ActivityStoryPageActorImpl createFromParcel(Parcel source) {
            return new ActivityStoryPageActorImpl(source);
        }

        public ActivityStoryPageActorImpl[] newArray(int size) {
            return new ActivityStoryPageActorImpl[size];
        }
    };
}
