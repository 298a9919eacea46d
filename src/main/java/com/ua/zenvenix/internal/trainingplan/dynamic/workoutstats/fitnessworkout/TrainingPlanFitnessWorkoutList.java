/*
 * Typed list of fitness workouts built on AbstractEntityList. It supplies only the list key
 * "fitness_workouts" and the ref type for list hrefs. Everything else, including parceling of the
 * entries, is left to the base class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

public class TrainingPlanFitnessWorkoutList extends AbstractEntityList<TrainingPlanFitnessWorkout, TrainingPlanFitnessWorkoutListRef> {

    private static final String LIST_KEY = "fitness_workouts";

    public TrainingPlanFitnessWorkoutList() {}

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    @Override
    protected TrainingPlanFitnessWorkoutListRef createEntityListRef(String href) {
        return new TrainingPlanFitnessWorkoutListRef(href);
    }

    /**
     * Has no fields of its own, so restoring from a Parcel is entirely the base class's work.
     */
    private TrainingPlanFitnessWorkoutList(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TrainingPlanFitnessWorkoutList> CREATOR = new Parcelable.Creator<TrainingPlanFitnessWorkoutList>() {
        @Override
        public TrainingPlanFitnessWorkoutList createFromParcel(Parcel source) {
            return new TrainingPlanFitnessWorkoutList(source);
        }

        @Override
        public TrainingPlanFitnessWorkoutList[] newArray(int size) {
            return new TrainingPlanFitnessWorkoutList[size];
        }
    };
}
