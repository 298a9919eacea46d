/*
 * Identifies a user stats entity by id and href, with equality and hash taken from the href alone.
 * The Builder fills a path template with the user's id and adds parameters for the period, the
 * summaries and the date range, and build requires the id. The enum gives the exact string sent
 * for each period, and parceling writes the id and then the href.
 */
package com.ua.zenvenix.user.stats;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

/**
 * Reference to one UserStats entity.
 */
public class UserStatsRef implements EntityRef<UserStats> {

    /**
     * Each constant's value is the string placed in the aggregate_by_period parameter, so renaming
     * a constant leaves the value that is sent unchanged.
     */
    public enum AggregatePeriodUserStats {
        DAY("day"),
        WEEK("week"),
        MONTH("month"),
        YEAR("year"),
        LIFETIME("lifetime");

        private final String value;

        AggregatePeriodUserStats(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String id;
    private final String href;

    public UserStatsRef(String href) {
        this(null, href);
    }

    public UserStatsRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    private UserStatsRef(Parcel in) {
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
        if (!(o instanceof UserStatsRef)) return false;
        UserStatsRef that = (UserStatsRef) o;
        // Only href is compared, so two references with different ids but the same href are equal.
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
            super("/v7.2/user_stats/{id}/");
        }

        public Builder setUser(EntityRef<User> value) {
            Precondition.isNotNull(value, "user");
            // Stats are addressed by the user's id, which fills the {id} slot. Only the user
            // reference itself is checked for null here; whether the id parameter is set is
            // checked in build.
            setParam("id", value.getId());
            return this;
        }

        public Builder setAggregatePeriodUserStats(AggregatePeriodUserStats value) {
            Precondition.isNotNull(value, "aggregatePeriodUserStats");
            setParam("aggregate_by_period", value.getValue());
            return this;
        }

        public Builder setIncludeSummaries(boolean value) {
            // The boolean goes out as "true" or "false" through String.valueOf.
            setParam("include_summary_stats", String.valueOf(value));
            return this;
        }

        public Builder setStartDate(LocalDate value) {
            Precondition.isNotNull(value, "startDate");
            // The date goes out in whatever form LocalDate.toString gives.
            setParam("start_date", value.toString());
            return this;
        }

        public Builder setEndDate(LocalDate value) {
            Precondition.isNotNull(value, "endDate");
            setParam("end_date", value.toString());
            return this;
        }

        public UserStatsRef build() {
            // Fails when setUser was never called; the period, summary and date parameters are all
            // optional.
            Precondition.isNotNull(getParam("id"), "id");
            return new UserStatsRef(getParam("id"), getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the order the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<UserStatsRef> CREATOR = new Parcelable.Creator<UserStatsRef>() {
        @Override
        public UserStatsRef createFromParcel(Parcel source) {
            return new UserStatsRef(source);
        }

        @Override
        public UserStatsRef[] newArray(int size) {
            return new UserStatsRef[size];
        }
    };
}
