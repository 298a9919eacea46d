/*
 * Holds one training plan session as it is read from and sent to the API, and carries it between
 * Android components. Gson fills the serialized fields from JSON, and toJson writes them back.
 * Links kept by ApiTransferObject give the session's own id and ref, and the id of its plan.
 * getSortMs only means something after setSortMs has run, because sortMs is worked out only there;
 * otherwise it stays 0 or holds what a parcel carried. The parcel writer and the Parcel
 * constructor must keep the same field order, starting with the base class's part.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.net.GsonFactory;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExerciseImpl;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Session transfer object. As for exercises, a null exercise list marks a patch that leaves the
 * exercises untouched, whereas an empty list sets them to none.
 */
public class TrainingPlanSessionImpl extends ApiTransferObject implements TrainingPlanSession {

    /**
     * Rel of the link to the training plan that holds the session.
     */
    public static final String LINK_PLAN = "plan";

    @SerializedName("type") TrainingPlanType type;
    @SerializedName("date") LocalDate date;
    @SerializedName("time") String time;
    @SerializedName("title") String title;
    @SerializedName("workout") String workout;
    @SerializedName("description") String description;
    @SerializedName("status") TrainingPlanSessionStatus status;
    @SerializedName("notes") String notes;
    @SerializedName("notification_reminder") Boolean notificationReminder;
    @SerializedName("notification_reminder_time") String notificationReminderTime;
    @SerializedName("exercises") List<TrainingPlanExercise> exercises;

    /**
     * Sort key in ms of the session's date and time; not sent, worked out by setSortMs().
     */
    transient long sortMs;

    /**
     * Default constructor, needed for serialization.
     */
    public TrainingPlanSessionImpl() {
    }

    /**
     * A session that is not a patch starts with an empty, mutable exercise list that exercises can
     * be added to. A patch keeps the list null, which the class doc reads as leaving the exercises
     * untouched.
     */
    public TrainingPlanSessionImpl(boolean isPatch) {
        if (!isPatch) {
            this.exercises = new ArrayList<>();
        }
    }

    @Override
    public Long getId() {
        // Throws when there is no self link or its id is not numeric; the database layer catches it.
        Link self = getLink("self");
        return Long.valueOf(self.getId());
    }

    @Override
    public TrainingPlanType getType() {
        return type;
    }

    @Override
    public LocalDate getDate() {
        return date;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getWorkout() {
        return workout;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public TrainingPlanSessionStatus getStatus() {
        return status;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public Boolean getNotificationReminder() {
        return notificationReminder;
    }

    @Override
    public String getNotificationReminderTime() {
        return notificationReminderTime;
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds to the list changes this
     * session.
     */
    @Override
    public List<TrainingPlanExercise> getExercises() {
        return exercises;
    }

    /**
     * Returns null when there is no plan link. A link id that is not numeric makes Long.valueOf
     * throw NumberFormatException.
     */
    @Override
    public Long getPlanId() {
        Link plan = getLink(LINK_PLAN);
        if (plan == null) {
            return null;
        }
        // The link may carry its id; else the id is the last part of its href.
        if (plan.getId() != null) {
            return Long.valueOf(plan.getId());
        }
        return TrainingPlanUtil.parseHrefId(plan.getHref());
    }

    @Override
    public void setSortMs() {
        // A session without a date gets sort key 0.
        if (date == null) {
            sortMs = 0L;
            return;
        }
        // Starts from midnight of the session's date, so any field the time string leaves out
        // stays zero.
        Calendar calendar = date.toCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The time reads "HH:mm" or "HH:mm:ss"; a session without one sorts at the start of its day.
        if (time != null) {
            // For example, "07:30" splits into ["07","30"] and gives 07:30:00. "07:30:15.9" gives
            // 15 seconds, because the cast drops the fraction.
            String[] fields = time.split(":");
            // An empty time splits into one empty field, and parseInt of that field throws.
            try {
                if (fields.length > 0) {
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fields[0].trim()));
                }
                if (fields.length > 1) {
                    calendar.set(Calendar.MINUTE, Integer.parseInt(fields[1].trim()));
                }
                if (fields.length > 2) {
                    calendar.set(Calendar.SECOND, (int) Double.parseDouble(fields[2].trim()));
                }
            } catch (NumberFormatException e) {
                // All three fields are reset because an earlier one may already be set. For
                // "07:xx" the hour is already 7 when the minute parse fails, and the reset brings
                // the time back to midnight.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            }
        }
        // Milliseconds since the epoch for the calendar returned by LocalDate.toCalendar.
        sortMs = calendar.getTimeInMillis();
    }

    @Override
    public long getSortMs() {
        return sortMs;
    }

    /**
     * Unlike getId, this returns null instead of throwing when there is no self link, and it keeps
     * the id as a string.
     */
    @Override
    public TrainingPlanSessionRef getRef() {
        Link self = getLink("self");
        if (self == null) {
            return null;
        }
        return new TrainingPlanSessionRef(self.getId(), self.getHref());
    }

    @Override
    public String toJson() {
        // Uses the same GsonFactory setup as the session parsers, so the JSON has the field names
        // they read.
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
        // The base part goes first; the Parcel constructor calls super(in) first to match.
        super.writeToParcel(dest, flags);
        // writeSerializable, writeValue and writeString all accept null, so unset fields come back
        // as null.
        dest.writeSerializable(this.type);
        dest.writeValue(this.date);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.workout);
        dest.writeString(this.description);
        dest.writeSerializable(this.status);
        dest.writeString(this.notes);
        dest.writeValue(this.notificationReminder);
        dest.writeString(this.notificationReminderTime);
        // -1 keeps a null list apart from an empty one.
        dest.writeInt(this.exercises == null ? -1 : this.exercises.size());
        if (this.exercises != null) {
            for (TrainingPlanExercise exercise : this.exercises) {
                // writeParcelable writes the exercise's class name along with it, and
                // readParcelable uses that name to find the creator.
                dest.writeParcelable(exercise, flags);
            }
        }
        // Parcelled, so a session passed between components keeps its sort key without another
        // setSortMs call.
        dest.writeLong(this.sortMs);
    }

    protected TrainingPlanSessionImpl(Parcel in) {
        super(in);
        this.type = (TrainingPlanType) in.readSerializable();
        this.date = (LocalDate) in.readValue(LocalDate.class.getClassLoader());
        this.time = in.readString();
        this.title = in.readString();
        this.workout = in.readString();
        this.description = in.readString();
        this.status = (TrainingPlanSessionStatus) in.readSerializable();
        this.notes = in.readString();
        this.notificationReminder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notificationReminderTime = in.readString();
        int size = in.readInt();
        // A size of -1 leaves exercises null, which keeps the patch meaning.
        if (size >= 0) {
            this.exercises = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // The class loader of TrainingPlanExerciseImpl is used to look up the exercise's
                // creator.
                TrainingPlanExercise exercise = in.readParcelable(TrainingPlanExerciseImpl.class.getClassLoader());
                this.exercises.add(exercise);
            }
        }
        this.sortMs = in.readLong();
    }

    /**
     * Android finds this public static field by its name to rebuild sessions from a parcel.
     */
    public static final Parcelable.Creator<TrainingPlanSessionImpl> CREATOR =
            new Parcelable.Creator<TrainingPlanSessionImpl>() {

                @Override
                public TrainingPlanSessionImpl createFromParcel(Parcel source) {
                    return new TrainingPlanSessionImpl(source);
                }

                @Override
                public TrainingPlanSessionImpl[] newArray(int size) {
                    return new TrainingPlanSessionImpl[size];
                }
            };
}
