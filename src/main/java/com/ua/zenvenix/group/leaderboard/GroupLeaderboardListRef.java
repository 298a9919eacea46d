/*
 * Identifies a page of leaderboard rows by its href, which the nested Builder assembles from the
 * leaderboard endpoint path with a group id and an iteration number. Only the href takes part in
 * equality and hashing. The id and href travel through a Parcel in that order.
 */
package com.ua.zenvenix.group.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;

/**
 * Reference to a page of GroupLeaderboard entities.
 */
public class GroupLeaderboardListRef implements EntityListRef<GroupLeaderboard> {

    private final String id;
    private final String href;

    public GroupLeaderboardListRef(String href) {
        this(null, href);
    }

    public GroupLeaderboardListRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    /**
     * Must read in writeToParcel's order, id then href.
     */
    private GroupLeaderboardListRef(Parcel in) {
        this.id = in.readString();
        this.href = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupLeaderboardListRef)) return false;
        GroupLeaderboardListRef that = (GroupLeaderboardListRef) o;
        // Refs with different ids but the same href are equal, and two null hrefs are equal too.
        return href == null ? that.href == null : href.equals(that.href);
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        public Builder() {
            super("/v7.2/group_leaderboard/");
        }

        /**
         * Rejects a null group ref, then sends its id, not its href, as group_id.
         */
        public Builder setGroup(EntityRef<Group> value) {
            Precondition.isNotNull(value, "group");
            setParam("group_id", value.getId());
            return this;
        }

        public Builder setIteration(int value) {
            // The int goes as decimal text, so iteration 3 is sent as "3"; negative numbers are
            // not rejected here.
            setParam("iteration", String.valueOf(value));
            return this;
        }

        public GroupLeaderboardListRef build() {
            // The id stays null, and the href reflects every parameter set before this call.
            return new GroupLeaderboardListRef(null, getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<GroupLeaderboardListRef> CREATOR = new Parcelable.Creator<GroupLeaderboardListRef>() {
        @Override
        public GroupLeaderboardListRef createFromParcel(Parcel source) {
            return new GroupLeaderboardListRef(source);
        }

        @Override
        public GroupLeaderboardListRef[] newArray(int size) {
            return new GroupLeaderboardListRef[size];
        }
    };
}
