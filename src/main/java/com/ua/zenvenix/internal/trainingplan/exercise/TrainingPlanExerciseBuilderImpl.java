/*
 * Fluent builder that fills a TrainingPlanExerciseImpl field by field and hands out that same
 * instance from build(). The exercise is created in the constructor, so setter calls made after
 * build() still change the exercise already returned. The builder is itself Parcelable and parcels
 * only the exercise it wraps.
 */
package com.ua.zenvenix.internal.trainingplan.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;

import java.util.ArrayList;

public class TrainingPlanExerciseBuilderImpl implements TrainingPlanExerciseBuilder {

    /**
     * Mutated directly by every setter through package-visible fields. build() returns this
     * object, not a copy.
     */
    private TrainingPlanExerciseImpl trainingPlanExercise;
    private boolean isPatch;

    public TrainingPlanExerciseBuilderImpl() {
        this.trainingPlanExercise = new TrainingPlanExerciseImpl(false);
        this.trainingPlanExercise.repetitions = new ArrayList<TrainingPlanRepetition>();
        this.isPatch = false;
    }

    public TrainingPlanExerciseBuilderImpl(TrainingPlanExercise trainingPlanExercise) {
        this.isPatch = true;
        this.trainingPlanExercise = new TrainingPlanExerciseImpl(false);
    }

    public TrainingPlanExerciseBuilderImpl(boolean isPatch) {
        this.isPatch = isPatch;
        // A patch exercise starts with a null repetitions list, so addRepetition throws
        // NullPointerException on a builder made this way as a patch.
        this.trainingPlanExercise = new TrainingPlanExerciseImpl(isPatch);
    }

    @Override
    public TrainingPlanExerciseBuilder setType(TrainingPlanExerciseType type) {
        this.trainingPlanExercise.type = type;
        return this;
    }

    @Override
    public TrainingPlanExerciseBuilder setActivityType(String activityType) {
        this.trainingPlanExercise.activityType = activityType;
        return this;
    }

    /**
     * Takes a boxed Double, so null is accepted and leaves the total unset.
     */
    @Override
    public TrainingPlanExerciseBuilder setDurationTotal(Double durationTotal) {
        this.trainingPlanExercise.durationTotal = durationTotal;
        return this;
    }

    @Override
    public TrainingPlanExerciseBuilder setDistanceTotal(Double distanceTotal) {
        this.trainingPlanExercise.distanceTotal = distanceTotal;
        return this;
    }

    @Override
    public TrainingPlanExerciseBuilder addRepetition(TrainingPlanRepetition trainingPlanRepetition) {
        // Appends in call order. The same repetition may be added more than once, since nothing
        // checks for duplicates.
        this.trainingPlanExercise.repetitions.add(trainingPlanRepetition);
        return this;
    }

    @Override
    public TrainingPlanExercise build() {
        // Returns the live exercise, so a second build() gives the identical object.
        return this.trainingPlanExercise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the exercise is written; isPatch is not part of the parcel.
        dest.writeParcelable(this.trainingPlanExercise, flags);
    }

    private TrainingPlanExerciseBuilderImpl(Parcel in) {
        // this() runs first, setting isPatch to false and creating a temporary exercise, which the
        // parceled one then replaces. As a result, a restored builder always has isPatch false.
        this();
        this.trainingPlanExercise = in.readParcelable(TrainingPlanExerciseImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrainingPlanExerciseBuilderImpl> CREATOR = new Parcelable.Creator<TrainingPlanExerciseBuilderImpl>() {
        @Override
        public TrainingPlanExerciseBuilderImpl createFromParcel(Parcel source) {
            return new TrainingPlanExerciseBuilderImpl(source);
        }

        @Override
        public TrainingPlanExerciseBuilderImpl[] newArray(int size) {
            return new TrainingPlanExerciseBuilderImpl[size];
        }
    };
}
