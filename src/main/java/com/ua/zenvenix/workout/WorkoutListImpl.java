/*
 * Holds a page of workouts that AbstractEntityList fills and describes; this subclass only tells
 * it which JSON key holds the entries and how to make a list ref from an href. WorkoutDatabase
 * also builds instances of it when it rebuilds cached pages.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * Page of workouts read from the "workouts" list in the response.
 */
public class WorkoutListImpl extends AbstractEntityList<Workout, WorkoutListRef> implements WorkoutList {

    private static final String LIST_KEY = "workouts";

    public WorkoutListImpl() {
    }

    private WorkoutListImpl(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The array under this key in a page response supplies the workouts.
        return LIST_KEY;
    }

    @Override
    protected WorkoutListRef createEntityListRef(String href) {
        // A page's ref is nothing more than its href.
        return new WorkoutListRef(href);
    }

    public static final Parcelable.Creator<WorkoutListImpl> CREATOR = new Parcelable.Creator<WorkoutListImpl>() {
        public WorkoutListImpl createFromParcel(Parcel source) {
            return new WorkoutListImpl(source);
        }

        public WorkoutListImpl[] newArray(int size) {
            return new WorkoutListImpl[size];
        }
    };
}
