/*
 * Read-only view of a recurring plan. It has the shared plan schedule and reminder fields, a
 * repetition frequency, and the list of exercises repeated on its week days, with toJson to
 * serialise it.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlan;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.recurring.frequency.TrainingPlanRepetitionFrequency;

import java.util.List;

/**
 * A training plan that repeats the same exercises on its week days at a set frequency.
 */
public interface TrainingPlanRecurring extends TrainingPlan {

    Long getId();

    TrainingPlanType getType();

    LocalDate getStartDate();

    LocalDate getEndDate();

    String getName();

    List<WeekDay> getWeekDays();

    Boolean getNotificationReminder();

    String getNotificationReminderTime();

    TrainingPlanRepetitionFrequency getFrequency();

    List<TrainingPlanExercise> getExercises();

    /**
     * Returns a boxed Boolean, so the stopped flag can be null as well as true or false.
     */
    Boolean isStopped();

    TrainingPlanRef getRef();

    String toJson();
}
