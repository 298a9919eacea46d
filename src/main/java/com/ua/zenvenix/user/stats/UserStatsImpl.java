/*
 * Implements user stats over the "_embedded" map that Gson fills. getStats reads its "stats" list
 * and never returns null, while getSummaryStats reads its "summary_stats" list and can return
 * null. Parceling writes the two lists in that order after the superclass data, and the Parcel
 * constructor rebuilds the map from them.
 */
package com.ua.zenvenix.user.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * User stats as the API sends them: the totals under "_embedded", as "stats" and "summary_stats".
 */
public class UserStatsImpl extends ApiTransferObject implements UserStats {

    @SerializedName("_embedded")
    Map<String, ArrayList<Stats>> embedded;

    public UserStatsImpl() {
    }

    @Override
    public EntityRef<UserStats> getRef() {
        Link self = getLink("self");
        return self == null ? null : new LinkEntityRef<UserStats>(self.getId(), self.getHref());
    }

    @Override
    public List<Stats> getStats() {
        List<Stats> stats = embedded == null ? null : embedded.get("stats");
        // A missing map or list becomes an empty list, so callers can iterate without a null
        // check.
        return stats == null ? Collections.<Stats>emptyList() : stats;
    }

    @Override
    public List<Stats> getSummaryStats() {
        // Unlike getStats, this passes null through when the map or the list is missing;
        // hasSummaryStats treats both null and empty as absent.
        return embedded == null ? null : embedded.get("summary_stats");
    }

    @Override
    public boolean hasSummaryStats() {
        List<Stats> summary = getSummaryStats();
        return summary != null && !summary.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList accepts null, so a missing list is written as null instead of failing.
        dest.writeTypedList(embedded == null ? null : embedded.get("stats"));
        dest.writeTypedList(getSummaryStats());
    }

    protected UserStatsImpl(Parcel in) {
        super(in);
        // Both keys are always put back, but createTypedArrayList returns null for a list that was
        // written as null, so a missing list stays missing after the trip.
        embedded = new java.util.HashMap<>(2);
        embedded.put("stats", in.createTypedArrayList(Stats.CREATOR));
        embedded.put("summary_stats", in.createTypedArrayList(Stats.CREATOR));
    }

    public static final Parcelable.Creator<UserStatsImpl> CREATOR = new Parcelable.Creator<UserStatsImpl>() {
        public UserStatsImpl createFromParcel(Parcel source) {
            return new UserStatsImpl(source);
        }

        public UserStatsImpl[] newArray(int size) {
            return new UserStatsImpl[size];
        }
    };
}
