/*
 * Describes a chained builder for dynamic training plans. It covers the shared plan attributes,
 * the dynamic-only fields such as motivation, goal, fitness and program href, and the campaign,
 * and build hands out the finished plan. Because the builder is also Parcelable, it can be written
 * into a Parcel before build is called.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcelable;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitness;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoal;

import java.util.List;

public interface TrainingPlanDynamicBuilder extends Parcelable {
    /**
     * Each setter returns the builder itself, so calls can be chained before a single build.
     */
    TrainingPlanDynamicBuilder setType(TrainingPlanType type);
    TrainingPlanDynamicBuilder setStartDate(LocalDate startDate);
    TrainingPlanDynamicBuilder setEndDate(LocalDate endDate);
    TrainingPlanDynamicBuilder setName(String name);
    TrainingPlanDynamicBuilder setWeekDays(List<WeekDay> weekDays);
    TrainingPlanDynamicBuilder setDescription(String description);
    TrainingPlanDynamicBuilder setMotivation(TrainingPlanMotivation motivation);
    TrainingPlanDynamicBuilder setPlanGoal(TrainingPlanGoal goal);
    TrainingPlanDynamicBuilder setPlanWeeklyDistance(Double weeklyDistance);
    TrainingPlanDynamicBuilder setLongDay(WeekDay longDay);
    TrainingPlanDynamicBuilder setPlanFitness(TrainingPlanFitness fitness);
    TrainingPlanDynamicBuilder setProgramTypeHref(String trainingPlanProgramTypeHref);
    /**
     * Takes a primitive, so stopped can never be set to null through this builder.
     */
    TrainingPlanDynamicBuilder setStopped(boolean stopped);
    /**
     * Accepts null; the implementation stores null as false.
     */
    TrainingPlanDynamicBuilder setHasNotificationReminders(Boolean state);
    TrainingPlanDynamicBuilder setNotificationReminderTime(String notificationReminderTime);

    TrainingPlanDynamicBuilder setCampaign(String campaign);

    /**
     * In the implementation this returns the same instance the setters wrote into.
     */
    TrainingPlanDynamic build();
}
