/*
 * Holds a user that an activity story is about: their name, title, location and friendship status
 * as given in JSON. getUserRef turns the id into a user reference. The Parcelable pair copies the
 * six fields through a Parcel in one fixed order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryUserObject;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

/**
 * A user a story is about.
 */
public class ActivityStoryUserObjectImpl implements ActivityStoryUserObject {

    @SerializedName("id")
    String id;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("title")
    String title;

    @SerializedName("location")
    Location location;

    @SerializedName("friendship")
    FriendshipStatus friendshipStatus;

    /**
     * Left empty for Gson, so any field missing from the JSON stays null.
     */
    public ActivityStoryUserObjectImpl() {
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.USER;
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
    public Location getLocation() {
        return location;
    }

    @Override
    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    /**
     * Returns null without an id; otherwise a new user reference built from the id on each call.
     */
    @Override
    public EntityRef<User> getUserRef() {
        return id == null ? null : UserRef.getBuilder().setId(id).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings go first, then location and friendship status through writeValue, which tags
     * each value with its kind and accepts null. The constructor below reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeValue(location);
        dest.writeValue(friendshipStatus);
    }

    /**
     * Location and friendship status are both read with this class's loader. The casts must match
     * what writeValue stored, and a written null comes back as null.
     */
    private ActivityStoryUserObjectImpl(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        location = (Location) in.readValue(ActivityStoryUserObjectImpl.class.getClassLoader());
        friendshipStatus = (FriendshipStatus) in.readValue(ActivityStoryUserObjectImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryUserObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryUserObjectImpl>() {
        public ActivityStoryUserObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryUserObjectImpl(source);
        }

        public ActivityStoryUserObjectImpl[] newArray(int size) {
            return new ActivityStoryUserObjectImpl[size];
        }
    };
}
