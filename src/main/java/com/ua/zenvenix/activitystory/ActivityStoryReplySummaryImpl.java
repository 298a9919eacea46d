/*
 * Holds the reply summary that Gson reads from the JSON fields count, replied and items. Parceling
 * writes the same three values in a fixed order, and the private constructor reads them back in
 * that order.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityStoryReplySummaryImpl implements ActivityStoryReplySummary {

    @SerializedName("count")
    int totalCount;

    @SerializedName("replied")
    boolean replied;

    @SerializedName("items")
    ArrayList<ActivityStoryImpl> items;

    public ActivityStoryReplySummaryImpl() {
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isReplied() {
        return replied;
    }

    @Override
    public List<ActivityStory> getItems() {
        // Returns a new list typed as the interface, so changing it never touches the stored
        // items. When JSON or a parcel left no items, it returns an immutable empty list.
        return items == null ? Collections.<ActivityStory>emptyList() : new ArrayList<ActivityStory>(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        // The boolean travels as 1 or 0, and the constructor below treats only 1 as true.
        dest.writeInt(replied ? 1 : 0);
        dest.writeList(items);
    }

    @SuppressWarnings("unchecked")
    private ActivityStoryReplySummaryImpl(Parcel in) {
        totalCount = in.readInt();
        replied = in.readInt() == 1;
        items = in.readArrayList(ActivityStoryImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStoryReplySummaryImpl> CREATOR = new Parcelable.Creator<ActivityStoryReplySummaryImpl>() {
        public ActivityStoryReplySummaryImpl createFromParcel(Parcel source) {
            return new ActivityStoryReplySummaryImpl(source);
        }

        public ActivityStoryReplySummaryImpl[] newArray(int size) {
            return new ActivityStoryReplySummaryImpl[size];
        }
    };
}
