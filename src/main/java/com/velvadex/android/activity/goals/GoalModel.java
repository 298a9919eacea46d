package com.velvadex.android.activity.goals;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;

import java.util.Calendar;
import java.util.Date;

/**
 * A data bean representing all the data necessary for creating a goal
 */
public class GoalModel implements Parcelable {
    public static final String ARG_GOAL_MODEL = "GoalModel";

    public GoalActivityType goalActivityType;
    public GoalType goalType;
    public double goalTarget;
    public boolean startsThisWeek;
    public Date startDate;


    public GoalModel() {

    }

    /**
     * Computing the default start date also sets startsThisWeek as a side effect.
     */
    public GoalModel(GoalActivityType goalActivityType, GoalType goalType, double goalTarget) {
        this.goalActivityType = goalActivityType;
        this.goalType = goalType;
        this.goalTarget = goalTarget;
        this.startDate = getDefaultStartDate();
    }

    /**
     * Get the default start date for the goal. If the current day is Sunday, Monday, Tuesday, or
     * Wednesday, the goal will default to starting this week. Otherwise, it will default to starting
     * the next week
     *
     * @return start date
     */
    public Date getDefaultStartDate() {
        // The day is read before the calendar moves to Sunday. For example, on Thursday (5 >
        // WEDNESDAY 4) the result is next week's Sunday at 00:00:00.
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // We want to get the beginning of the week before we do the check below
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        // Create a goal starting this week if the user is starting in the first half of the week
        // (Sunday, Monday, Tuesday, Wednesday), otherwise, create a goal starting the next week
        if (dayOfWeek <= Calendar.WEDNESDAY) {
            // For example, Tuesday (3) is at most WEDNESDAY (4), so the result is this week's
            // Sunday.
            this.startsThisWeek = true;
        } else {
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            this.startsThisWeek = false;
        }

        // reset start date to the beginning of the day
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime();
    }

    private GoalModel(Parcel in) {
        int tmpGoalActivityType = in.readInt();
        // -1 marks a null enum. Any other value indexes values(), so reordering the enum constants
        // changes what a stored ordinal reads back as.
        this.goalActivityType = tmpGoalActivityType == -1 ? null : GoalActivityType.values()[tmpGoalActivityType];
        int tmpGoalType = in.readInt();
        this.goalType = tmpGoalType == -1 ? null : GoalType.values()[tmpGoalType];
        this.goalTarget = in.readDouble();
        this.startsThisWeek = in.readInt() == 1;
        long tmpStartDate = in.readLong();
        // -1 also stands for a null date, so a Date whose time is exactly -1 ms reads back as
        // null.
        this.startDate = tmpStartDate != -1 ? new Date(tmpStartDate) : null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the order the Parcel constructor reads: activity
        // type, goal type, target, startsThisWeek, start date.
        dest.writeInt(this.goalActivityType == null ? -1 : this.goalActivityType.ordinal());
        dest.writeInt(this.goalType == null ? -1 : this.goalType.ordinal());
        dest.writeDouble(this.goalTarget);
        dest.writeInt(this.startsThisWeek ? 1 : 0);
        dest.writeLong(this.startDate == null ? -1 : this.startDate.getTime());
    }

    public static final Parcelable.Creator<GoalModel> CREATOR = new Parcelable.Creator<GoalModel>() {
        public GoalModel createFromParcel(Parcel source) {
            return new GoalModel(source);
        }

        public GoalModel[] newArray(int size) {
            return new GoalModel[size];
        }
    };
}
