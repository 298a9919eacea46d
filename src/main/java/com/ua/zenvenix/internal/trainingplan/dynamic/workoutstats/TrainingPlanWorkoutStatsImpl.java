/*
 * Holds a training plan's workout statistics as returned by the API: a list of fitness workouts,
 * an optional weekly distance, and a nested list of weekdays grouped by priority. Gson fills the
 * fields through their serialized names. getRef turns the self link into a reference. The
 * Parcelable methods write and read these fields in a fixed order after the base class data.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout.TrainingPlanFitnessWorkout;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanWorkoutStatsImpl extends ApiTransferObject
                                          implements TrainingPlanWorkoutStats {
    @SerializedName("fitness_workouts") List<TrainingPlanFitnessWorkout> trainingPlanFitnessWorkouts;
    /**
     * Boxed so that an absent weekly_distance stays null; the parcel code keeps that null through
     * a presence byte.
     */
    @SerializedName("weekly_distance") Double weeklyDistance;
    @SerializedName("week_days_priority") List<List<WeekDay>> weekDaysPriority;

    public TrainingPlanWorkoutStatsImpl() {
    }

    public List<TrainingPlanFitnessWorkout> getTrainingPlanFitnessWorkouts() {
        return trainingPlanFitnessWorkouts;
    }

    public void setTrainingPlanFitnessWorkouts(List<TrainingPlanFitnessWorkout> trainingPlanFitnessWorkouts) {
        this.trainingPlanFitnessWorkouts = trainingPlanFitnessWorkouts;
    }

    public Double getWeeklyDistance() {
        return weeklyDistance;
    }

    /**
     * Takes a primitive, so this setter cannot set the distance back to null.
     */
    public void setWeeklyDistance(double weeklyDistance) {
        this.weeklyDistance = weeklyDistance;
    }


    public List<List<WeekDay>> getDaysPriority() {
        return weekDaysPriority;
    }

    public void setDaysPriority(List<List<WeekDay>> daysPriority) {
        this.weekDaysPriority = daysPriority;
    }


    @Override
    public TrainingPlanWorkoutStatsRef getRef() {
        // Without a self link there is no href to build a reference from, so null is returned.
        Link self = getLink("self");
        if (self == null) return null;
        return new TrainingPlanWorkoutStatsRef(self.getHref());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.trainingPlanFitnessWorkouts);
        // Byte 1 means a double follows and byte 0 means none. The constructor reads this byte
        // before deciding whether to read a double, so both sides must change together.
        dest.writeByte(this.weeklyDistance == null ? (byte) 0 : (byte) 1);
        if (this.weeklyDistance != null) {
            dest.writeDouble(this.weeklyDistance);
        }
        dest.writeList(this.weekDaysPriority);
    }

    public static final Parcelable.Creator<TrainingPlanWorkoutStatsImpl> CREATOR = new Parcelable.Creator<TrainingPlanWorkoutStatsImpl>() {
        public TrainingPlanWorkoutStatsImpl createFromParcel(Parcel source) {
            return new TrainingPlanWorkoutStatsImpl(source);
        }

        public TrainingPlanWorkoutStatsImpl[] newArray(int size) {
            return new TrainingPlanWorkoutStatsImpl[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them, after the base class has read its
     * own part.
     */
    private TrainingPlanWorkoutStatsImpl(Parcel in) {
        super(in);
        // Each list is created before readList fills it. A list that was null when written comes
        // back empty, not null.
        this.trainingPlanFitnessWorkouts = new ArrayList<>();
        in.readList(this.trainingPlanFitnessWorkouts, TrainingPlanFitnessWorkout.class.getClassLoader());
        if (in.readByte() != 0) {
            this.weeklyDistance = in.readDouble();
        }
        this.weekDaysPriority = new ArrayList<>();
        in.readList(this.weekDaysPriority, WeekDay.class.getClassLoader());
    }
}
