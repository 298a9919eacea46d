/*
 * Holds one highlight of an activity story: a key, an optional percentile and a thumbnail URL.
 * Gson fills it from JSON, or the three-argument constructor builds it directly. The Parcelable
 * methods copy the fields in key, percentile, thumbnail order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;

public class ActivityStoryHighlightImpl implements ActivityStoryHighlight {

    @SerializedName("key")
    String key;

    /**
     * Boxed, so a missing percentile stays null, and writeValue below keeps that null across a
     * Parcel.
     */
    @SerializedName("percentile")
    Double percentile;

    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    public ActivityStoryHighlightImpl() {
    }

    public ActivityStoryHighlightImpl(String key, Double percentile, String thumbnailUrl) {
        this.key = key;
        this.percentile = percentile;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Double getPercentile() {
        return percentile;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeValue(percentile);
        dest.writeString(thumbnailUrl);
    }

    /**
     * Reads in the order written, and the Double cast accepts null because readValue returns null
     * for a written null.
     */
    private ActivityStoryHighlightImpl(Parcel in) {
        key = in.readString();
        percentile = (Double) in.readValue(Double.class.getClassLoader());
        thumbnailUrl = in.readString();
    }

    public static final Parcelable.Creator<ActivityStoryHighlightImpl> CREATOR = new Parcelable.Creator<ActivityStoryHighlightImpl>() {
        public ActivityStoryHighlightImpl createFromParcel(Parcel source) {
            return new ActivityStoryHighlightImpl(source);
        }

        public ActivityStoryHighlightImpl[] newArray(int size) {
            return new ActivityStoryHighlightImpl[size];
        }
    };
}
