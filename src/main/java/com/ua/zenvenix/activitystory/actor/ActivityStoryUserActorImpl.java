/*
 * Holds a user who acts in an activity story. Gson fills the fields from the JSON keys, the
 * getters return them unchanged, and getUserRef turns the id into a reference to the full user.
 * The Parcelable pair writes and reads eight fields in one fixed order, so a change to either side
 * must be mirrored on the other.
 */
package com.ua.zenvenix.activitystory.actor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

/**
 * A user as the actor of a story.
 */
public class ActivityStoryUserActorImpl implements ActivityStoryUserActor {

    @SerializedName("type")
    Type type = Type.USER;

    @SerializedName("id")
    String id;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("title")
    String title;

    @SerializedName("gender")
    Gender gender;

    @SerializedName("is_mvp")
    Boolean mvp;

    @SerializedName("profile_photo")
    ImageUrlImpl profilePhoto;

    @SerializedName("friendship")
    FriendshipStatus friendshipStatus;

    /**
     * Left empty for Gson, so any field absent from the JSON stays null.
     */
    public ActivityStoryUserActorImpl() {
    }

    /**
     * Builds an actor known only by its id, and every other field stays null until something fills
     * it.
     */
    public ActivityStoryUserActorImpl(String id) {
        this.id = id;
    }

    @Override
    public Type getType() {
        return Type.USER;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    /**
     * Boxed so that a missing is_mvp value is reported as null rather than false.
     */
    @Override
    public Boolean isMvp() {
        return mvp;
    }

    /**
     * Returns null when there is no id; otherwise it builds a new user reference from the id on
     * each call.
     */
    @Override
    public EntityRef<User> getUserRef() {
        return id == null ? null : UserRef.getBuilder().setId(id).build();
    }

    @Override
    public ImageUrl getProfilePhoto() {
        return profilePhoto;
    }

    @Override
    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for the nullable and non-string fields because it records a type tag and
     * accepts null, which readValue then turns back into the right object or null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeValue(gender);
        dest.writeValue(mvp);
        dest.writeParcelable(profilePhoto, flags);
        dest.writeValue(friendshipStatus);
    }

    /**
     * Reads in the same order as writeToParcel: four strings, then gender, mvp, photo and
     * friendship status.
     */
    private ActivityStoryUserActorImpl(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        gender = (Gender) in.readValue(Gender.class.getClassLoader());
        mvp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        profilePhoto = in.readParcelable(ImageUrlImpl.class.getClassLoader());
        friendshipStatus = (FriendshipStatus) in.readValue(FriendshipStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryUserActorImpl> CREATOR = new Parcelable.Creator<ActivityStoryUserActorImpl>() {
        public ActivityStoryUserActorImpl createFromParcel(Parcel source) {
            return new ActivityStoryUserActorImpl(source);
        }

        public ActivityStoryUserActorImpl[] newArray(int size) {
            return new ActivityStoryUserActorImpl[size];
        }
    };
}
