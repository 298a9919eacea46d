/*
 * Read-only view of a server-generated training plan. It holds schedule dates and week days and
 * the reminder settings. It also holds the inputs the plan was built from: motivation, goal,
 * weekly distance, long day and starting fitness.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.sponsorship.SponsorCampaignRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlan;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.WeekDay;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanMotivation;
import com.ua.zenvenix.internal.trainingplan.dynamic.fitness.TrainingPlanFitness;
import com.ua.zenvenix.internal.trainingplan.dynamic.goal.TrainingPlanGoal;
import java.util.List;

/**
 * A training plan the server builds for the user's goal and fitness.
 */
public interface TrainingPlanDynamic extends TrainingPlan {

    Long getId();

    TrainingPlanType getType();

    LocalDate getStartDate();

    LocalDate getEndDate();

    String getName();

    List<WeekDay> getWeekDays();

    Boolean getNotificationReminder();

    String getNotificationReminderTime();

    String getDescription();

    TrainingPlanMotivation getTrainingPlanMotivation();

    TrainingPlanGoal getTrainingPlanGoal();

    Double getWeeklyDistance();

    /**
     * The long day is a single WeekDay, kept apart from the getWeekDays list.
     */
    WeekDay getLongDay();

    TrainingPlanFitness getTrainingPlanFitness();

    /**
     * The campaign comes back as a SponsorCampaignRef, whereas getDynamicProgramTypeHref below
     * returns a plain string.
     */
    SponsorCampaignRef getCampaignHref();

    String getDynamicProgramTypeHref();

    Boolean isStopped();

    TrainingPlanRef getRef();

    String toJson();
}
