/*
 * Holds the outcome of a group leaderboard that a story reports: one result entry and an end time.
 * Gson fills both from JSON and the getters return them. The Parcelable pair copies them through a
 * Parcel in result, end time order.
 */
package com.ua.zenvenix.activitystory.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.activitystory.ActivityStoryGroupLeaderboard;
import com.ua.zenvenix.activitystory.ActivityStoryGroupLeaderboardObject;
import com.ua.zenvenix.activitystory.ActivityStoryObject;

import java.util.Date;

/**
 * The result of a challenge a story is about.
 */
public class ActivityStoryGroupLeaderboardObjectImpl implements ActivityStoryGroupLeaderboardObject {

    @SerializedName("result")
    ActivityStoryGroupLeaderboardImpl result;

    @SerializedName("end_time")
    Date endTime;

    public ActivityStoryGroupLeaderboardObjectImpl() {
    }

    /**
     * Fixed to GROUP_LEADERBOARD, so no JSON field decides it.
     */
    @Override
    public Type getType() {
        return ActivityStoryObject.Type.GROUP_LEADERBOARD;
    }

    @Override
    public ActivityStoryGroupLeaderboard getResult() {
        return result;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores the result as a Parcelable and the Date as a Serializable, and it accepts
     * null for either, so a missing result or end time comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(endTime);
    }

    /**
     * One class loader serves both reads, and the casts must match the types written above.
     */
    private ActivityStoryGroupLeaderboardObjectImpl(Parcel in) {
        result = (ActivityStoryGroupLeaderboardImpl) in.readValue(ActivityStoryGroupLeaderboardObjectImpl.class.getClassLoader());
        endTime = (Date) in.readValue(ActivityStoryGroupLeaderboardObjectImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryGroupLeaderboardObjectImpl> CREATOR = new Parcelable.Creator<ActivityStoryGroupLeaderboardObjectImpl>() {
        public ActivityStoryGroupLeaderboardObjectImpl createFromParcel(Parcel source) {
            return new ActivityStoryGroupLeaderboardObjectImpl(source);
        }

        public ActivityStoryGroupLeaderboardObjectImpl[] newArray(int size) {
            return new ActivityStoryGroupLeaderboardObjectImpl[size];
        }
    };
}
