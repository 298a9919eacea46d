/*
 * Read-only view of one plan session: its reference, id, plan id, reminder settings and exercises,
 * plus a sort key in milliseconds for ordering sessions.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

import java.util.List;

/**
 * One planned day of a training plan: its date and time, what to do (exercises) and how it went
 * (status, workout).
 */
public interface TrainingPlanSession extends Entity<TrainingPlanSessionRef> {

    Long getId();

    TrainingPlanType getType();

    LocalDate getDate();

    /**
     * The time is a plain string, kept apart from the LocalDate returned by getDate.
     */
    String getTime();

    String getTitle();

    String getWorkout();

    String getDescription();

    TrainingPlanSessionStatus getStatus();

    String getNotes();

    Boolean getNotificationReminder();

    String getNotificationReminderTime();

    List<TrainingPlanExercise> getExercises();

    /**
     * Id of the training plan the session belongs to, from its plan link.
     */
    Long getPlanId();

    /**
     * Computes the sort key from the session's date and start time.
     */
    void setSortMs();

    /**
     * Returns the key that setSortMs stores. Call setSortMs once the date and time are known and
     * before sorting.
     */
    long getSortMs();

    TrainingPlanSessionRef getRef();

    String toJson();
}
