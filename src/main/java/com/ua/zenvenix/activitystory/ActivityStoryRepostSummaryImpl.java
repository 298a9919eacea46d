/*
 * Holds the repost summary that Gson reads from the JSON fields count and reposted, and parcels
 * those same two values.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityStoryRepostSummaryImpl implements ActivityStoryRepostSummary {

    @SerializedName("count")
    int totalCount;

    @SerializedName("reposted")
    boolean reposted;

    /**
     * Left for Gson, which sets the two fields directly from the JSON.
     */
    public ActivityStoryRepostSummaryImpl() {
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isReposted() {
        return reposted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        // The flag goes into the parcel as an int, 1 for true and 0 for false. The Parcel
        // constructor must read totalCount first and then this flag, or the two values swap.
        dest.writeInt(reposted ? 1 : 0);
    }

    private ActivityStoryRepostSummaryImpl(Parcel in) {
        totalCount = in.readInt();
        reposted = in.readInt() == 1;
    }

    public static final Parcelable.Creator<ActivityStoryRepostSummaryImpl> CREATOR = new Parcelable.Creator<ActivityStoryRepostSummaryImpl>() {
        public ActivityStoryRepostSummaryImpl createFromParcel(Parcel source) {
            return new ActivityStoryRepostSummaryImpl(source);
        }

        public ActivityStoryRepostSummaryImpl[] newArray(int size) {
            return new ActivityStoryRepostSummaryImpl[size];
        }
    };
}
