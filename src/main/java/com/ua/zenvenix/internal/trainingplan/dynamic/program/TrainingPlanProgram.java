/*
 * Read-only view of a training program a dynamic plan can follow. It carries range descriptors for
 * week days and weeks, plus separate Integer accessors for their min, max, recommended and week
 * values. It also exposes the program's fitness level, difficulty, ranking and enabled or
 * recommended flags.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanFitnessLevel;

/**
 * A training program a dynamic plan can follow.
 */
public interface TrainingPlanProgram extends Entity<EntityRef<TrainingPlanProgram>> {

    Integer getId();

    Boolean isRecommended();

    Boolean isEnabled();

    String getType();

    String getTitle();

    String getDescription();

    TrainingPlanDurationDescriptor getWeekDays();

    TrainingPlanDurationDescriptor getDurationInWeeks();

    TrainingPlanFitnessLevel getFitnessLevel();

    Double getRankValue();

    String getDurationDescription();

    String getDifficulty();

    Integer getWeekDaysMax();

    Integer getWeekDaysMin();

    Integer getWeeksMax();

    Integer getWeeksMin();

    Integer getWeekDaysRecommended();

    Integer getWeeks();

    TrainingPlanProgramRef getRef();
}
