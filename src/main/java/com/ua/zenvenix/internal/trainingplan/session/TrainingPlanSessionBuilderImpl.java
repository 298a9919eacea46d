/*
 * Assembles a TrainingPlanSessionImpl through chained setters and hands it out from build(), which
 * checks that the session has at least one exercise unless the builder is in patch mode. The
 * constructors choose that mode and the starting session. The constructors that take an existing
 * session check that it has exercises, but the builder still starts from a new
 * TrainingPlanSessionImpl and holds only what the setters put there. The builder can itself travel
 * in a Parcel, carrying the partly built session and its mode.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

import java.util.ArrayList;

public class TrainingPlanSessionBuilderImpl implements TrainingPlanSessionBuilder{

    /**
     * The one session every setter writes into and build() returns; it is never copied.
     */
    private TrainingPlanSessionImpl trainingPlanSession;
    /**
     * When true, build() skips the exercise check, so a session with only some fields set can
     * still be built.
     */
    private boolean isPatch;

    // Builder with specific Plan Session
    public TrainingPlanSessionBuilderImpl(TrainingPlanSession trainingPlanSession){
        // The argument must be a TrainingPlanSessionImpl with a non-empty exercise list, or the
        // cast or the precondition fails here; none of its values are carried into the new
        // session.
        this.validateFullTrainingPlanSession((TrainingPlanSessionImpl) trainingPlanSession);
        this.isPatch = true;
        this.trainingPlanSession = new TrainingPlanSessionImpl(false);
    }

    // Patch Session
    public TrainingPlanSessionBuilderImpl(TrainingPlanSession trainingPlanSession, boolean isPatchEmptySession){
        this.validateFullTrainingPlanSession((TrainingPlanSessionImpl) trainingPlanSession);
        this.isPatch = true;
        // Works like the one-argument constructor, except that the flag is passed on to the new
        // session's constructor.
        this.trainingPlanSession = new TrainingPlanSessionImpl(isPatchEmptySession);
    }

    public TrainingPlanSessionBuilderImpl(boolean isPatchEmptySession){
        // Here the flag sets the mode directly: false makes build() require exercises added
        // through addExercise.
        this.isPatch = isPatchEmptySession;
        this.trainingPlanSession = new TrainingPlanSessionImpl(true);
    }

    public TrainingPlanSessionBuilderImpl(){
        this.trainingPlanSession = new TrainingPlanSessionImpl(false);
        // Starting with an empty list makes build() fail until addExercise has been called at
        // least once.
        this.trainingPlanSession.exercises = new ArrayList<>();
        this.isPatch = false;
    }

    @Override
    public TrainingPlanSessionBuilder setStartDate(LocalDate date) {
       this.trainingPlanSession.date = date;
       return this;
    }

    @Override
    public TrainingPlanSessionBuilder setStartTime(String time) {
        this.trainingPlanSession.time = time;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setTitle(String title) {
        this.trainingPlanSession.title = title;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setWorkout(String workout) {
        this.trainingPlanSession.workout = workout;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setDescription(String description) {
        this.trainingPlanSession.description = description;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setStatus(TrainingPlanSessionStatus status) {
        this.trainingPlanSession.status = status;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setNotes(String notes) {
        this.trainingPlanSession.notes = notes;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setHasNotificationReminders(Boolean state) {
        this.trainingPlanSession.notificationReminder = state;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder setNotificationReminderTime(String notificationReminderTime) {
        this.trainingPlanSession.notificationReminderTime = notificationReminderTime;
        return this;
    }

    @Override
    public TrainingPlanSessionBuilder addExercise(TrainingPlanExercise exercise) {
        // The list is created on first use when the session has none yet.
        if (this.trainingPlanSession.exercises == null) {
            this.trainingPlanSession.exercises = new ArrayList<>();
        }
        this.trainingPlanSession.exercises.add(exercise);
        return this;
    }

    @Override
    public TrainingPlanSession build() {
        // Outside patch mode the exercise check runs on every call. The same instance is returned
        // each time, so setters called after build() still change it.
        if (!this.isPatch){
            this.validateFullTrainingPlanSession(trainingPlanSession);
        }
        return this.trainingPlanSession;
    }

    //region Validation

    private void validateFullTrainingPlanSession(TrainingPlanSessionImpl trainingPlanSession) {
        // Null is checked before emptiness, so isNotEmpty only ever sees an existing list.
        Precondition.isNotNull(trainingPlanSession.exercises,"Exercises");
        Precondition.isNotEmpty(trainingPlanSession.exercises,"Exercises");
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The session goes first and the mode byte second, matching the read order in the parcel
        // constructor.
        dest.writeParcelable(this.trainingPlanSession, flags);
        dest.writeByte(this.isPatch ? (byte) 1 : (byte) 0);
    }

    private TrainingPlanSessionBuilderImpl(Parcel in) {
        // this() sets isPatch to false, then the parceled mode is restored so build() validates
        // only if the builder did so before.
        this();
        // Replaces the session made by this(), including its empty exercise list, with the
        // parceled one.
        this.trainingPlanSession = in.readParcelable(TrainingPlanSessionImpl.class.getClassLoader());
        this.isPatch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TrainingPlanSessionBuilderImpl> CREATOR = new Parcelable.Creator<TrainingPlanSessionBuilderImpl>() {
        @Override
        public TrainingPlanSessionBuilderImpl createFromParcel(Parcel source) {
            return new TrainingPlanSessionBuilderImpl(source);
        }

        @Override
        public TrainingPlanSessionBuilderImpl[] newArray(int size) {
            return new TrainingPlanSessionBuilderImpl[size];
        }
    };

    //endregion

}
