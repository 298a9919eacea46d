/*
 * Declares a chainable builder for a training plan session. Each setter returns the builder,
 * addExercise adds one exercise per call, and build yields the TrainingPlanSession. Because the
 * builder is Parcelable, a half-built session can be passed between Android components before
 * build is called.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

/**
 * Builds a TrainingPlanSession to create or to patch.
 */
public interface TrainingPlanSessionBuilder extends Parcelable {

    TrainingPlanSessionBuilder setStartDate(LocalDate date);

    /**
     * TrainingPlanSessionImpl.setSortMs reads a session time as "HH:mm" or "HH:mm:ss". Any other
     * text makes the session sort at the start of its day.
     */
    TrainingPlanSessionBuilder setStartTime(String time);

    TrainingPlanSessionBuilder setTitle(String title);

    TrainingPlanSessionBuilder setWorkout(String workout);

    TrainingPlanSessionBuilder setDescription(String description);

    TrainingPlanSessionBuilder setStatus(TrainingPlanSessionStatus status);

    TrainingPlanSessionBuilder setNotes(String notes);

    TrainingPlanSessionBuilder setHasNotificationReminders(Boolean state);

    TrainingPlanSessionBuilder setNotificationReminderTime(String notificationReminderTime);

    TrainingPlanSessionBuilder addExercise(TrainingPlanExercise exercise);

    TrainingPlanSession build();
}
