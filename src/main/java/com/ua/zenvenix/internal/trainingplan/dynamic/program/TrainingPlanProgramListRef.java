package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

/**
 * Reference to a list of TrainingPlanPrograms. This is what is used for fetching a Training Plan Program list.
 * 
 */
public class TrainingPlanProgramListRef implements Parcelable, EntityListRef<TrainingPlanProgram> {

    /**
     * Only state that is parcelled; the builder's id and filters reach here only as part of the
     * href.
     */
    private String href;

    /**
     * Creates a list reference from the given href.
     * 
     * @param href
     */
    public TrainingPlanProgramListRef(String href) {
        this.href = href;
    }

    /**
     * Used by the builder.
     * 
     * @param builder
     *            the builder to get a list ref from.
     */
    private TrainingPlanProgramListRef(Builder builder) {
        // Takes the fully assembled URL with its query parameters from the builder.
        this.href = builder.getHref();
    }

    /**
     * Leaves href null.
     */
    public TrainingPlanProgramListRef() {

    }

    /**
     * {@inheritDoc}
     * <p/>
     * Note: There is not an id for a TrainingPlanProgramList.
     */
    @Override
    public String getId() {
        // List refs are addressed only by href.
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    /**
     * Get a new empty builder for building a list ref.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Builder for creating references by build parameters for the list.
     */
    public static class Builder extends BaseReferenceBuilder {

        /**
         * Query parameter names sent to the program-list endpoint; they must match the server's
         * names.
         */
        private static final String PARAM_KEY_MOTIVATION = "motivation";
        // distance
        private static final String PARAM_KEY_TARGET_DISTANCE = "target_distance";
        private static final String PARAM_KEY_WEEKLY_DISTANCE = "weekly_distance";
        private static final String PARAM_KEY_FITNESS_WORKOUT = "fitness_workout";
        private static final String PARAM_KEY_FITNESS_LEVEL = "fitness_level";
        private static final String PARAM_KEY_FITNESS_RACE_DURATION = "fitness_race_duration";
        private static final String PARAM_KEY_FITNESS_RACE_DISTANCE = "fitness_race_distance";

        /**
         * Kept only so it can be passed to setParam; build() does not read this field.
         */
        private String id;

        public Builder() {
            // Every list ref built this way starts from the training-plan program URL, with the
            // filters appended as parameters.
            super(TrainingPlanUtil.getTrainingPlanProgramUrl());
        }

        /**
         * Set the id of the program.
         * <p/>
         * Id of the training plan's program.
         * 
         * @param id
         *            a trainingProgram's id.
         * @return this
         */
        public Builder setId(String id) {
            this.id = id;
            // Calling this again replaces the "id" parameter, going by setParam's key-value use.
            setParam("id", this.id);
            return this;
        }

        /**
         * Filter by motivation
         * <p/>
         * User's selected motivation for taking on the training plan.
         * 
         * @param motivation
         * @return this builder.
         */
        public Builder setMotivation(TrainingPlanMotivation motivation) {
            // A null motivation throws NullPointerException, because getValue() is called on it
            // before the parameter is set.
            setParam(PARAM_KEY_MOTIVATION, motivation.getValue());
            return this;
        }

        /**
         * Filter by target distance goal
         * <p/>
         * User's target distance goal used for the recommendation algorithm.
         * 
         * @param targetDistance
         *            target distance goal
         * @return this builder.
         */
        public Builder setTargetDistance(int targetDistance) {
            // Sent as an int with no range check; units follow the server's convention.
            setParam(PARAM_KEY_TARGET_DISTANCE, targetDistance);
            return this;
        }

        /**
         * Filter by weekly distance goal
         * <p/>
         * User's weekly distance goal used for the recommendation algorithm.
         * 
         * @param weeklyDistance
         *            weekly distance goal
         * @return this builder.
         */
        public Builder setWeeklyDistance(int weeklyDistance) {
            setParam(PARAM_KEY_WEEKLY_DISTANCE, weeklyDistance);
            return this;
        }

        /**
         * Filter by the selected fitness workout
         * <p/>
         * User's selected fitness workout for taking on the training plan.
         * 
         * @param workout
         *            the fitness workout
         * @return this builder.
         */
        public Builder setFitnessWorkout(String workout) {
            // Passed to setParam as given, including null.
            setParam(PARAM_KEY_FITNESS_WORKOUT, workout);
            return this;
        }

        /**
         * Filter by the selected fitness level
         * <p/>
         * User's selected fitness level for taking on the training plan.
         * 
         * @param level
         *            the fitness level
         * @return this builder.
         */
        public Builder setFitnessLevel(TrainingPlanFitnessLevel level) {
            // Like setMotivation, this needs a non-null level and sends its getValue(), not the
            // enum name.
            setParam(PARAM_KEY_FITNESS_LEVEL, level.getValue());
            return this;
        }

        /**
         * Filter by the selected fitness race duration
         * <p/>
         * User's selected fitness race duration.
         * 
         * @param fitnessRaceDuration
         *            estimated race duration
         * @return this builder.
         */
        public Builder setFitnessRaceDuration(int fitnessRaceDuration) {
            setParam(PARAM_KEY_FITNESS_RACE_DURATION, fitnessRaceDuration);
            return this;
        }

        /**
         * Filter by the selected fitness race distance
         * <p/>
         * User's selected fitness race distance.
         * 
         * @param fitnessRaceDistance
         *            race distance
         * @return this builder.
         */
        public Builder setFitnessRaceDistance(int fitnessRaceDistance) {
            setParam(PARAM_KEY_FITNESS_RACE_DISTANCE, fitnessRaceDistance);
            return this;
        }

        /**
         * Every call creates a new ref from the builder's current parameters, so one builder can
         * produce several refs.
         */
        public TrainingPlanProgramListRef build() {
            return new TrainingPlanProgramListRef(this);
        }
    }

    /** Parcel Implementation **/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the href is parcelled; the reading constructor must read exactly this one string.
        dest.writeString(this.href);
    }

    /**
     * Private so that parcels are read only through CREATOR.
     */
    private TrainingPlanProgramListRef(Parcel source) {
        this.href = source.readString();
    }

    public static final Parcelable.Creator<TrainingPlanProgramListRef> CREATOR = new Parcelable.Creator<TrainingPlanProgramListRef>() {
        @Override
        public TrainingPlanProgramListRef createFromParcel(Parcel source) {
            return new TrainingPlanProgramListRef(source);
        }

        @Override
        public TrainingPlanProgramListRef[] newArray(int size) {
            return new TrainingPlanProgramListRef[size];
        }
    };
}
