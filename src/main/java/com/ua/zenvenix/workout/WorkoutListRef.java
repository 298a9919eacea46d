/*
 * Refers to a page of workouts by its href alone; the nested Builder puts that href together by
 * adding query parameters to a base path, one setter for each filter. build refuses to finish
 * unless setUser was called, while every other filter is optional. Since the href is the whole
 * identity, getId is null and the Parcel carries just that one string.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.gear.user.UserGearRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;

import java.util.Date;

/**
 * Reference to a page of workouts, filtered by user, gear and time.
 */
public class WorkoutListRef implements EntityListRef<Workout> {

    /**
     * The order of the workouts in the list.
     */
    public enum WorkoutOrder {
        /**
         * Each value is what setWorkoutOrder sends as order_by; the leading minus on LATEST_FIRST
         * reverses the sort on start time.
         */
        LATEST_FIRST("-start_datetime"),
        CHRONOLOGICAL("start_datetime");

        private final String value;

        WorkoutOrder(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String href;

    public WorkoutListRef(String href) {
        this.href = href;
    }

    private WorkoutListRef(Parcel in) {
        this.href = in.readString();
    }

    /**
     * @return null, a list has no id.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder extends BaseReferenceBuilder {

        private String user;

        protected Builder() {
            super("/v7.2/workout/");
        }

        public Builder setUser(EntityRef<User> ref) {
            Precondition.isNotNull(ref, "ref");
            // The user id is kept as well as sent as a parameter, because build checks this field
            // to make sure a user was set.
            this.user = ref.getId();
            setParam("user", user);
            return this;
        }

        public Builder setUserGear(UserGearRef ref) {
            Precondition.isNotNull(ref, "ref");
            setParam("user_gear", ref.getId());
            return this;
        }

        public Builder setStartedAfter(Date date) {
            // The date goes through the base builder's format before it becomes the started_after
            // value.
            setParam("started_after", format(date));
            return this;
        }

        public Builder setStartedBefore(Date date) {
            setParam("started_before", format(date));
            return this;
        }

        /**
         * With {@link #setRangeIntersectionEnd(Date)}: the workouts that overlap the range.
         */
        public Builder setRangeIntersectionStart(Date date) {
            setParam("range_intersection_start", format(date));
            return this;
        }

        public Builder setRangeIntersectionEnd(Date date) {
            setParam("range_intersection_end", format(date));
            return this;
        }

        public Builder setWorkoutOrder(WorkoutOrder order) {
            // A null order passes null as the order_by value.
            setParam("order_by", order == null ? null : order.getValue());
            return this;
        }

        public WorkoutListRef build() {
            // A ref without a user is rejected here, after all the other parameters have already
            // been set.
            Precondition.isNotNull(user, "user");
            return new WorkoutListRef(getHref());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the href is written, and the private Parcel constructor reads it back.
        dest.writeString(href);
    }

    public static final Parcelable.Creator<WorkoutListRef> CREATOR = new Parcelable.Creator<WorkoutListRef>() {
        @Override
        public WorkoutListRef createFromParcel(Parcel source) {
            return new WorkoutListRef(source);
        }

        @Override
        public WorkoutListRef[] newArray(int size) {
            return new WorkoutListRef[size];
        }
    };
}
