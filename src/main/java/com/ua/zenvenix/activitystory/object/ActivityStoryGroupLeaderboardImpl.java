/*
 * Holds one leaderboard entry of an activity story: a rank plus a value that Gson may fill as a
 * whole number, as a decimal, or not at all. The Parcelable methods copy the three fields through
 * a Parcel in rank, long, double order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryGroupLeaderboard;

/**
 * One leaderboard entry.
 */
public class ActivityStoryGroupLeaderboardImpl implements ActivityStoryGroupLeaderboard {

    /**
     * Primitive, so it stays 0 when the JSON has no rank.
     */
    @SerializedName("rank")
    int rank;

    /**
     * Both value fields are boxed, so either can be null and callers must check which one is set.
     */
    @SerializedName("value_long")
    Long valueLong;

    @SerializedName("value_double")
    Double valueDouble;

    public ActivityStoryGroupLeaderboardImpl() {
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public Long getValueLong() {
        return valueLong;
    }

    @Override
    public Double getValueDouble() {
        return valueDouble;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // rank is boxed to an Integer here and unboxed by the int cast when read back, while the
        // two values may be null, which writeValue records.
        dest.writeValue(rank);
        dest.writeValue(valueLong);
        dest.writeValue(valueDouble);
    }

    private ActivityStoryGroupLeaderboardImpl(Parcel in) {
        rank = (int) in.readValue(ActivityStoryGroupLeaderboardImpl.class.getClassLoader());
        valueLong = (Long) in.readValue(ActivityStoryGroupLeaderboardImpl.class.getClassLoader());
        valueDouble = (Double) in.readValue(ActivityStoryGroupLeaderboardImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryGroupLeaderboardImpl> CREATOR = new Parcelable.Creator<ActivityStoryGroupLeaderboardImpl>() {
        public ActivityStoryGroupLeaderboardImpl createFromParcel(Parcel source) {
            return new ActivityStoryGroupLeaderboardImpl(source);
        }

        public ActivityStoryGroupLeaderboardImpl[] newArray(int size) {
            return new ActivityStoryGroupLeaderboardImpl[size];
        }
    };
}
