/*
 * Holds a comment's text and its list of mentions for an activity story. Gson maps the fields to
 * the JSON keys text and mentions, and they are also copied across Android Parcels. The type is
 * fixed to COMMENT. writeToParcel writes the text and then the mention list, and the private
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.autocomplete.Autocomplete;
import com.ua.zenvenix.autocomplete.Mention;

import java.util.ArrayList;
import java.util.List;

public class ActivityStoryCommentObjectImpl implements ActivityStoryCommentObject {

    public ActivityStoryCommentObjectImpl() {

    }

    public ActivityStoryCommentObjectImpl(String text) {
        mText = text;
    }

    public ActivityStoryCommentObjectImpl(String text, List<Mention> mentions) {
        mText = text;
        this.mentions = mentions;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Type getType() {
        return ActivityStoryObject.Type.COMMENT;
    }

    @Override
    public List<Mention> getMentions() {
        return mentions;
    }

    @SerializedName("text")
    String mText;

    @SerializedName("mentions")
    List<Mention> mentions = new ArrayList<>(10);


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        dest.writeList(this.mentions);
    }

    private ActivityStoryCommentObjectImpl(Parcel in) {
        this.mText = in.readString();
        // readList adds items into the existing list, which is why mentions is created at its
        // declaration; items are loaded with the class loader of Autocomplete.
        in.readList(this.mentions, Autocomplete.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryCommentObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryCommentObjectImpl>() {
        @Override
        public ActivityStoryCommentObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryCommentObjectImpl(source);
        }

        @Override
        public ActivityStoryCommentObjectImpl[] newArray(int size) {
            return new ActivityStoryCommentObjectImpl[size];
        }
    };
}
