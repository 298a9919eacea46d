/*
 * Holds a leaderboard row as Gson reads it from the API. Rank and summary come from their JSON
 * keys, the summary through DataPointTypeAdapter. The entity's own ref and the user ref are built
 * from the links held by ApiTransferObject. It also round-trips through an Android Parcel, with
 * the base class's state first.
 */
package com.ua.zenvenix.group.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.DataPointTypeAdapter;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.datapoint.DataPoint;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.user.User;

public class GroupLeaderboardImpl extends ApiTransferObject implements GroupLeaderboard {

    @SerializedName("rank")
    Integer rank;

    @SerializedName("summary")
    @JsonAdapter(DataPointTypeAdapter.class)
    DataPoint summary;

    public GroupLeaderboardImpl() {
    }

    @Override
    public EntityRef<GroupLeaderboard> getRef() {
        Link self = getLink("self");
        // Gives no ref when the self link is missing or carries no id, so callers must handle
        // null.
        return self == null || self.getId() == null ? null : new com.ua.zenvenix.internal.LinkEntityRef<GroupLeaderboard>(self.getId(), self.getHref());
    }

    @Override
    public Integer getRank() {
        return rank;
    }

    @Override
    public DataPoint getSummary() {
        return summary;
    }

    @Override
    public EntityRef<User> getUserRef() {
        Link link = getLink("user");
        // Unlike getRef, a user link without an id still gives a ref, with a null id.
        return link == null ? null : new LinkEntityRef<User>(link.getId(), link.getHref());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its state first, and the Parcel constructor reads in the same
        // order: base, rank, summary.
        super.writeToParcel(dest, flags);
        dest.writeValue(rank);
        dest.writeValue(summary);
    }

    @SuppressWarnings("unchecked")
    protected GroupLeaderboardImpl(Parcel in) {
        super(in);
        // readValue gives back null for a rank or summary that was null when written.
        rank = (Integer) in.readValue(GroupLeaderboardImpl.class.getClassLoader());
        summary = (DataPoint) in.readValue(GroupLeaderboardImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupLeaderboardImpl> CREATOR = new Parcelable.Creator<GroupLeaderboardImpl>() {
        public GroupLeaderboardImpl createFromParcel(Parcel source) {
            return new GroupLeaderboardImpl(source);
        }

        public GroupLeaderboardImpl[] newArray(int size) {
            return new GroupLeaderboardImpl[size];
        }
    };
}
