/*
 * A Parcelable type-and-id pair naming a story's target, which Gson reads from the JSON fields
 * type and id. The Type constants map to lowercase JSON names.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What a story is posted to or about: another story (a comment or like), a group or a user,
 * given by type and id.
 */
public class ActivityStoryTarget implements Parcelable {

    /**
     * Under Gson's default enum handling, a JSON type matching none of these names leaves the
     * field null.
     */
    public enum Type {
        @SerializedName("story")
        STORY,
        @SerializedName("group")
        GROUP,
        @SerializedName("user")
        USER,
        @SerializedName("page")
        PAGE
    }

    @SerializedName("type")
    Type type;

    @SerializedName("id")
    String id;

    public ActivityStoryTarget() {
    }

    public ActivityStoryTarget(Type type, String id) {
        this.type = type;
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores the enum with its class, so the constructor needs Type's class loader
        // to read it back. A null type survives the round trip.
        dest.writeValue(type);
        dest.writeString(id);
    }

    private ActivityStoryTarget(Parcel in) {
        type = (Type) in.readValue(Type.class.getClassLoader());
        id = in.readString();
    }

    public static final Parcelable.Creator<ActivityStoryTarget> CREATOR = new Parcelable.Creator<ActivityStoryTarget>() {
        public ActivityStoryTarget createFromParcel(Parcel source) {
            return new ActivityStoryTarget(source);
        }

        public ActivityStoryTarget[] newArray(int size) {
            return new ActivityStoryTarget[size];
        }
    };
}
