/*
 * Concrete recurring plan that Gson fills from JSON and that Android parcels between components.
 * Shared plan fields such as type, dates, name and week days are inherited from
 * TrainingPlanApiTransferObject; this class adds frequency and exercises. Id and reference are not
 * stored but derived on demand from the "self" link. Writing and reading a parcel must keep the
 * same order: base fields, frequency, exercise count, then each exercise.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanApiTransferObject;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExerciseImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.frequency.TrainingPlanRepetitionFrequency;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanRecurringImpl extends TrainingPlanApiTransferObject implements TrainingPlanRecurring {

    @SerializedName("frequency") TrainingPlanRepetitionFrequency frequency;
    @SerializedName("exercises") List<TrainingPlanExercise> exercises;

    /**
     * Default constructor, needed for serialization.
     */
    public TrainingPlanRecurringImpl() {
    }

    @Override
    public Long getId() {
        // Assumes a self link exists and that its id is numeric. A missing link ends in a
        // NullPointerException, and a non-numeric id ends in a NumberFormatException.
        Link self = getLink("self");
        return Long.valueOf(self.getId());
    }

    @Override
    public TrainingPlanType getType() {
        return type;
    }

    @Override
    public LocalDate getStartDate() {
        return startDate;
    }

    @Override
    public LocalDate getEndDate() {
        return endDate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<WeekDay> getWeekDays() {
        return weekDays;
    }

    @Override
    public Boolean getNotificationReminder() {
        return notificationReminder;
    }

    @Override
    public String getNotificationReminderTime() {
        return notificationReminderTime;
    }

    @Override
    public TrainingPlanRepetitionFrequency getFrequency() {
        return frequency;
    }

    @Override
    public List<TrainingPlanExercise> getExercises() {
        return exercises;
    }

    @Override
    public Boolean isStopped() {
        return stopped;
    }

    @Override
    public TrainingPlanRef getRef() {
        Link self = getLink("self");
        // Unlike getId, a plan without a self link yields a null reference here instead of
        // failing.
        if (self == null) {
            return null;
        }
        return new TrainingPlanRef(self.getId(), self.getHref());
    }

    @Override
    public String toJson() {
        // Uses the same Gson setup as the parsers and the writer, so the output matches what they
        // read.
        Gson gson = GsonFactory.newTrainingPlanInstance();
        return gson.toJson(this);
    }

    // == Parcelable ===========================================================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields go first because the parcel constructor calls super(in) before it
        // reads frequency.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.frequency);
        // The count doubles as a null marker. A null list writes -1 and comes back null, while an
        // empty list writes 0 and comes back empty.
        dest.writeInt(this.exercises == null ? -1 : this.exercises.size());
        if (this.exercises != null) {
            for (TrainingPlanExercise exercise : this.exercises) {
                dest.writeParcelable(exercise, flags);
            }
        }
    }

    public TrainingPlanRecurringImpl(Parcel in) {
        super(in);
        this.frequency = (TrainingPlanRepetitionFrequency) in.readSerializable();
        int size = in.readInt();
        // A count of -1 leaves exercises null, mirroring writeToParcel. A count of 2 reads two
        // exercises in the order they were written.
        if (size >= 0) {
            this.exercises = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Passes the implementation's class loader so the parcel can resolve the concrete
                // exercise class.
                TrainingPlanExercise exercise = in.readParcelable(TrainingPlanExerciseImpl.class.getClassLoader());
                this.exercises.add(exercise);
            }
        }
    }

    public static final Parcelable.Creator<TrainingPlanRecurringImpl> CREATOR =
            new Parcelable.Creator<TrainingPlanRecurringImpl>() {

                @Override
                public TrainingPlanRecurringImpl createFromParcel(Parcel source) {
                    return new TrainingPlanRecurringImpl(source);
                }

                @Override
                public TrainingPlanRecurringImpl[] newArray(int size) {
                    return new TrainingPlanRecurringImpl[size];
                }
            };
}
