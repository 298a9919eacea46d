/*
 * Carries optional ad context (a workout, a route, a user goal and an int resource id), assembled
 * through a Builder and moved between Android components as a Parcelable. Any field the Builder
 * was not given stays null, or 0 for resourceId. writeToParcel and the Parcel constructor must
 * handle the four values in the same order, since the Parcel holds them by position with no keys.
 */
package com.velvadex.android.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.workout.Workout;

public class AdExtras implements Parcelable {
    private Workout workout;
    private Route route;
    private UserGoal goal;
    private int resourceId;

    /**
     * Copies the builder's references at build time, so later setter calls on the same Builder do
     * not change an AdExtras that was already built.
     */
    private AdExtras(Builder builder) {
        this.workout = builder.workout;
        this.route = builder.route;
        this.goal = builder.goal;
        this.resourceId = builder.resourceId;
    }

    public static class Builder {
        private Workout workout;
        private Route route;
        private UserGoal goal;
        private int resourceId;

        public Builder setRoute(Route route) {
            this.route = route;
            return this;
        }

        public Builder setWorkout(Workout workout) {
            this.workout = workout;
            return this;
        }

        public Builder setUserGoal(UserGoal userGoal) {
            this.goal = userGoal;
            return this;
        }

        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public AdExtras build() {
            return new AdExtras(this);
        }
    }

    public Workout getWorkout() {
        return workout;
    }

    public Route getRoute() {
        return route;
    }

    public UserGoal getGoal() {
        return goal;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null and readParcelable then gives back null, so unset fields
        // round-trip as null.
        dest.writeParcelable(this.workout, 0);
        dest.writeParcelable(this.route, 0);
        dest.writeParcelable(this.goal, 0);
        dest.writeInt(this.resourceId);
    }

    private AdExtras(Parcel in) {
        // Each value is read with its own type's class loader so the Parcel can find that class
        // when recreating the object.
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        this.route = in.readParcelable(Route.class.getClassLoader());
        this.goal = in.readParcelable(UserGoal.class.getClassLoader());
        this.resourceId = in.readInt();
    }

    public static Creator<AdExtras> CREATOR = new Creator<AdExtras>() {

        @Override
        public AdExtras createFromParcel(Parcel source) {
            return new AdExtras(source);
        }

        @Override
        public AdExtras[] newArray(int size) {
            return new AdExtras[size];
        }
    };
}
