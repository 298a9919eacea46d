/*
 * Represents one page of leaderboard rows. AbstractEntityList does the reading and parceling, and
 * this subclass only names the JSON array to read from and the ref type for hrefs.
 */
package com.ua.zenvenix.group.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of GroupLeaderboard entities read from the "group_leaderboards" list in the response.
 */
public class GroupLeaderboardList extends AbstractEntityList<GroupLeaderboard, GroupLeaderboardListRef> {

    private static final String LIST_KEY = "group_leaderboards";

    public GroupLeaderboardList() {
    }

    /**
     * Restores the page through AbstractEntityList; CREATOR calls it.
     */
    private GroupLeaderboardList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected GroupLeaderboardListRef createEntityListRef(String href) {
        // Wraps an href in this list's own ref type, with a null id, when the base class asks for
        // one.
        return new GroupLeaderboardListRef(href);
    }

    public static final Parcelable.Creator<GroupLeaderboardList> CREATOR = new Parcelable.Creator<GroupLeaderboardList>() {
        public GroupLeaderboardList createFromParcel(Parcel source) {
            return new GroupLeaderboardList(source);
        }

        public GroupLeaderboardList[] newArray(int size) {
            return new GroupLeaderboardList[size];
        }
    };
}
