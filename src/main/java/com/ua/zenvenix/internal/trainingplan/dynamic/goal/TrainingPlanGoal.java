/*
 * Parcelable goal of a dynamic plan: a goal type paired with a numeric target value.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.goal;

import android.os.Parcelable;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;

/**
 * The goal a dynamic plan works toward.
 */
public interface TrainingPlanGoal extends Parcelable {

    TrainingPlanGoalType getType();

    Double getValue();
}
