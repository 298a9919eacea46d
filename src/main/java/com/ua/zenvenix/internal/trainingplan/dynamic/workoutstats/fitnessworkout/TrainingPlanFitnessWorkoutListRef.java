/*
 * Reference to a list of fitness workouts, identified only by an href. The nested Builder starts
 * from the training plan program URL and records one query parameter per setter call. build() then
 * stores the builder's resulting href in a new ref. The ref parcels nothing but the href, so
 * writeToParcel and the Parcel constructor must keep reading and writing that one string.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats.fitnessworkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

public class TrainingPlanFitnessWorkoutListRef implements Parcelable, EntityListRef<TrainingPlanFitnessWorkout> {
    /**
     * Null when the no-argument constructor is used.
     */
    private String href;

    public TrainingPlanFitnessWorkoutListRef(String href) {
        this.href = href;
    }

    public TrainingPlanFitnessWorkoutListRef() {
    }

    private TrainingPlanFitnessWorkoutListRef(Builder builder) {
        this.href = builder.getHref();
    }

    /**
     * Always null, because this ref carries no separate id, only the href.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return this.href;
    }

    /**
     * Typical use: getBuilder().setId(programId).setMotivation(m).setTargetDistance(d).build().
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single value written here is the only one the Parcel constructor reads back.
        dest.writeString(this.href);
    }

    private TrainingPlanFitnessWorkoutListRef(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<TrainingPlanFitnessWorkoutListRef> CREATOR = new Parcelable.Creator<TrainingPlanFitnessWorkoutListRef>() {
        @Override
        public TrainingPlanFitnessWorkoutListRef createFromParcel(Parcel source) {
            return new TrainingPlanFitnessWorkoutListRef(source);
        }

        @Override
        public TrainingPlanFitnessWorkoutListRef[] newArray(int size) {
            return new TrainingPlanFitnessWorkoutListRef[size];
        }
    };

    /**
     * Each setter stores one parameter under its key through BaseReferenceBuilder.setParam and
     * returns this. Calls can be chained in any order before build().
     */
    public static class Builder extends BaseReferenceBuilder {

        private static final String PARAM_KEY_MOTIVATION = "motivation";
        private static final String PARAM_KEY_TARGET_DISTANCE = "target_distance";
        private static final String PARAM_KEY_WEEKLY_DISTANCE = "weekly_distance";
        private static final String PARAM_KEY_FITNESS_WORKOUT = "fitness_workout";
        private static final String PARAM_KEY_FITNESS_LEVEL = "fitness_level";
        private static final String PARAM_KEY_FITNESS_RACE_DURATION = "fitness_race_duration";
        private static final String PARAM_KEY_FITNESS_RACE_DISTANCE = "fitness_race_distance";

        private String id;

        public Builder() {
            super(TrainingPlanUtil.getTrainingPlanProgramUrl());
        }

        public Builder setId(String programId) {
            this.id = programId;
            setParam("id", this.id);
            return this;
        }

        /**
         * Sends the enum's getValue() rather than its name. A null argument throws
         * NullPointerException before any parameter is stored.
         */
        public Builder setMotivation(TrainingPlanMotivation trainingPlanMotivation) {
            setParam(PARAM_KEY_MOTIVATION, trainingPlanMotivation.getValue());
            return this;
        }

        /**
         * Int parameters go to setParam as given. No range check is made here, so zero or negative
         * values pass through unchanged.
         */
        public Builder setTargetDistance(int targetDistance) {
            setParam(PARAM_KEY_TARGET_DISTANCE, targetDistance);
            return this;
        }

        public Builder setWeeklyDistance(int weeklyDistance) {
            setParam(PARAM_KEY_WEEKLY_DISTANCE, weeklyDistance);
            return this;
        }

        public Builder setFitnessWorkout(String fitnessWorkout) {
            setParam(PARAM_KEY_FITNESS_WORKOUT, fitnessWorkout);
            return this;
        }

        /**
         * As with setMotivation, a null level throws NullPointerException.
         */
        public Builder setFitnessLevel(TrainingPlanFitnessLevel trainingPlanFitnessLevel) {
            setParam(PARAM_KEY_FITNESS_LEVEL, trainingPlanFitnessLevel.getValue());
            return this;
        }

        public Builder setFitnessRaceDuration(int fitnessRaceDuration) {
            setParam(PARAM_KEY_FITNESS_RACE_DURATION, fitnessRaceDuration);
            return this;
        }

        public Builder setFitnessRaceDistance(int fitnessRaceDistance) {
            setParam(PARAM_KEY_FITNESS_RACE_DISTANCE, fitnessRaceDistance);
            return this;
        }


        /**
         * Takes the href as it stands at this call. Because the ref keeps that immutable string,
         * setters called afterwards do not change a ref already built.
         */
        public TrainingPlanFitnessWorkoutListRef build() {
            return new TrainingPlanFitnessWorkoutListRef(this);
        }

    }
}
